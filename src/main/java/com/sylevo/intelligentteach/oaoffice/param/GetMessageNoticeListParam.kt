/*
 * Holds integers page, pageSize and searchState plus a non-null searchStr string.
 */
package com.sylevo.intelligentteach.oaoffice.param

data class GetMessageNoticeListParam
    (var page:Int,
    var pageSize:Int,
    var searchState:Int,
    var searchStr:String)

/*
 * Holds a page number and page size, plus a search string that defaults to empty when not given.
 */
package com.sylevo.intelligentteach.oaoffice.param

data class GetNotificationListParam(
    var page:Int,
    var pageSize:Int,
    var searchStr:String="",
)

/*
 * Data class holding a page number, a page size and a list of integer state codes; every field is
 * a mutable var.
 */
package com.sylevo.intelligentteach.oaoffice.param

data class GetNoticeListParam(
    var page:Int,
    var pageSize:Int,
    var states:List<Int>,
)

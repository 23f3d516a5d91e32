/*
 * Groups a state string, start and end day strings, and a page number and page size, all mutable.
 */
package com.sylevo.intelligentteach.oaoffice.param

data class MyCarApplyParam(
    var state:String,
    var sday:String,
    var eday:String,
    var page:Int,
    var pageSize:Int,
)

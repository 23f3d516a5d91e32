/*
 * Groups paging fields, an integer type id, a state string and a nullable search string.
 */
package com.sylevo.intelligentteach.oaoffice.param

data class MyRepairApplyParam(
    var page:Int,
    var pageSize:Int,
    var typeId:Int,
    var state:String,
    var search:String?,
)

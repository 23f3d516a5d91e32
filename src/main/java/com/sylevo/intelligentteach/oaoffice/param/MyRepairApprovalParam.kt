/*
 * Same shape as the repair apply holder, but the state field is named states and is still a single
 * String; search may be null.
 */
package com.sylevo.intelligentteach.oaoffice.param

data class MyRepairApprovalParam(
    var page:Int,
    var pageSize:Int,
    var typeId:Int,
    var states:String,
    var search:String?,
)

/*
 * Data holder for one repair-process submission; remark and toUsersId may be null.
 */
package com.sylevo.intelligentteach.oaoffice.param

data class RepairProcessOptParam (
    var state: String,//当前流程提交操作
    var id: Int,//报修列表对应ID
    var remark: String?,
    var toUsersId: Int?
)

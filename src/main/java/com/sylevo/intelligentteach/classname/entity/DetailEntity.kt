package com.sylevo.intelligentteach.classname.entity

/**
 * One student of a record: id is the record-user id sent back when marking; status is the code
 * (0 早退, 1 请假, 2 病假, 3 迟到, 4 正常, 5 旷课), statusName its name.
 */
class DetailEntity {
    var id: Int = 0
    var name: String? = null
    var remark: String? = null
    var status: String? = null

    val statusName: String?
        get() = listOf("早退", "请假", "病假", "迟到", "正常", "旷课").getOrElse(status?.toIntOrNull() ?: -1) { status }
}

package com.sylevo.intelligentteach.classname.entity

import com.sylevo.intelligentteach.bean.BaseEntity

/**
 * One attendance record (a lesson's roll call), as attend/record/list and attend/record/add answer.
 * courseTime is the lesson's day in milliseconds.
 */
class RecordEntity : BaseEntity() {
    var id: Int = 0
    var num: Int = 0
    var clazzId: Int = 0
    var gradeName: String? = null
    var clazzName: String? = null
    var subName: String? = null
    var remark: String? = null
    var courseTime: Long = 0
    var gradeAndClazzName: String? = null
}

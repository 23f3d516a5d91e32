/*
 * Holds one student's row of a subject's attendance report: names, then a total count and a
 * separate count for each attendance status.
 */
package com.sylevo.intelligentteach.classname.entity

import com.sylevo.intelligentteach.bean.BaseEntity

/**
 * A student's attendance counts in one subject (attend/report/stu).
 */
class StuStatisticsEntity : BaseEntity() {
    var name: String? = null
    var clazzName: String? = null
    var subName: String? = null
    var allCount: Int = 0
    var queCount: Int = 0
    var leaveCount: Int = 0
    var sickCount: Int = 0
    var absentCount: Int = 0
    var lateCount: Int = 0
}

/*
 * Holds one day's courses with its weekday label and its date text.
 */
package com.sylevo.intelligentteach.oaoffice.entity

data class CourseTableEntity(
        val daysOfWeek:String,
        val dateTime:String,
        val dayCourse:List<DayCourseEntity>
)

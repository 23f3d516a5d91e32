/*
 * Groups a day's NumOfDayEntity entries under a day label and a week number.
 */
package com.sylevo.intelligentteach.oaoffice.entity

data class ComplexCourseTableEntity (

        val day: String,

        val week: Int,

        val numofdays: List<NumOfDayEntity>
)

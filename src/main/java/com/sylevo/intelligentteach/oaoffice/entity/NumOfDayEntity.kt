/*
 * Pairs the numofday count with a list of MyCourseEntity items.
 */
package com.sylevo.intelligentteach.oaoffice.entity

import java.util.ArrayList

data class NumOfDayEntity(
        val numofday:Int,
        val list: ArrayList<MyCourseEntity>
)

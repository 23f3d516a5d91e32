/*
 * One weekday with its name, its date and a changeable current-day flag.
 */
package com.sylevo.intelligentteach.oaoffice.entity

data class WeekEntity(
        val name:String,
        val date:String,
        var isCurDay:Boolean
)

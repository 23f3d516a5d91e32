/*
 * Course record whose only mutable field is teacherName; reassigning it changes equals and
 * hashCode.
 */
package com.sylevo.intelligentteach.oaoffice.entity

data class MyCourseEntity(
        val id: Int,
        val clazzId: Int,
        val clazz: String,
        var teacherName: String,
        val subject: String,
        val day: String,
        val week: Int,
        val numofday: Int,
        val grade: String
)

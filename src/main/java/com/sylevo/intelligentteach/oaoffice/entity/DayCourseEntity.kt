/*
 * Lists the NodeCourseEntity items held under one numOfDay label.
 */
package com.sylevo.intelligentteach.oaoffice.entity

data class DayCourseEntity(
        val numOfDay: String,
        val nodeCourseArr: List<NodeCourseEntity>)

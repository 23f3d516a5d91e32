/*
 * Immutable course record of three strings, compared by value in equality.
 */
package com.sylevo.intelligentteach.oaoffice.entity

data class NodeCourseEntity(

        val clazzName: String,
        val subject: String,
        val grade: String
)

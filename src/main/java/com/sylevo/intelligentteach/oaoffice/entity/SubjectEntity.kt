/*
 * Subject with its subjectId and name, adding no other behaviour.
 */
package com.sylevo.intelligentteach.oaoffice.entity

data class SubjectEntity(
        val subjectId:Int,
        val name:String
)

package com.sylevo.intelligentteach.oaoffice.entity

/**
 * @desc   :年级
 */
data class GradeEntity(
        val gradeId: Int,
        val name: String,
        val clazzs: List<ClazzEntity>,
        val subjects: List<SubjectEntity>
)

/*
 * Pairs a class id with its display name.
 */
package com.sylevo.intelligentteach.oaoffice.entity

data class ClazzEntity(
    val clazzId: Int,
    val name: String
)

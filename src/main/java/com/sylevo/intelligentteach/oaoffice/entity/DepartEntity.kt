/*
 * Immutable department record whose data-class equality and hashing compare all seven fields.
 */
package com.sylevo.intelligentteach.oaoffice.entity

data class DepartEntity(
        val id: Int,
        val name: String,
        val phone: String,
        val room: String,
        val discrib: String,
        val admin: String,
        val type: String
)

/*
 * A selectable id and name whose isChecked flag starts false.
 */
package com.sylevo.intelligentteach.oaoffice.entity

data class Option(
        var id: String,
        var name: String,
        var isChecked: Boolean = false) {

    override fun toString(): String {
        return name
    }
}

package com.sylevo.intelligentteach.classname.entity

/**
 * A tile of the roll-call home screen.
 */
data class Menu(
        var iconResId: Int,
        var name: String
)

/*
 * Holds the person's name, their class, and the swipe's date and time.
 */
package com.sylevo.intelligentteach.classname.entity

/**
 * One card swipe (attend/card/list).
 */
class RealCardEntity {
    var name: String? = null
    var clazzName: String? = null
    var date: String? = null
    var time: String? = null
}

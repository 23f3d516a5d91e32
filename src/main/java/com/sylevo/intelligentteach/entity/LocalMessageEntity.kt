/*
 * Holds one local message summary; dateTime, content and count can be changed.
 */
package com.sylevo.intelligentteach.entity

data class LocalMessageEntity (val msgType: Int, var dateTime: String, val title: String, var content: String,var count:Int)

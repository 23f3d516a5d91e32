/*
 * Data class wrapping one mutable content string, with generated equals and copy.
 */
package com.sylevo.intelligentteach.param

data class AddFeedbackParam (var content:String)

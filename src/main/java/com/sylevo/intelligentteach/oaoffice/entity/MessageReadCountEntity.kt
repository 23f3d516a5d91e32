/*
 * Holds three read counts; nothing enforces sum equals noread plus read.
 */
package com.sylevo.intelligentteach.oaoffice.entity

data class MessageReadCountEntity(val sum: Int,
                                  val noread: Int,
                                  val read: Int)

/*
 * Pairs a totalPage count with a list of MessageEntity items.
 */
package com.sylevo.intelligentteach.oaoffice.entity

data class MessageListEntity(val totalPage: Int, val list: List<MessageEntity>)

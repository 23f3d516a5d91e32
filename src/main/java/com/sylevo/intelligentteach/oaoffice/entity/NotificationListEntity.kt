/*
 * Holds one page of notifications and whether another page follows.
 */
package com.sylevo.intelligentteach.oaoffice.entity

data class NotificationListEntity(
        val list:MutableList<NotificationEntity>,
        val hasNextPage:Boolean
)

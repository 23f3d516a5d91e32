/*
 * Holds one mutable integer id; being a data class, instances compare by that value.
 */
package com.sylevo.intelligentteach.oaoffice.param

data class PublishNoticeParam (
        var id: Int
)

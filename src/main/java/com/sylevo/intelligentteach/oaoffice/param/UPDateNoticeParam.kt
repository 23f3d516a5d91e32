/*
 * Request body for updating a notice, carrying its text fields, recipient user ids, attached image
 * and file ids, and ids listed for removal.
 */
package com.sylevo.intelligentteach.oaoffice.param

/**
 * Every field is a mutable var, so a caller can fill in or change values after construction.
 */
data class UPDateNoticeParam(
        var id: Int,
        var title: String,
        var content: String,
        var state: String,
        var tableId: String,
        var tableName: String,
        var userIds: List<Int>,
        var imageIds: List<Int>,
        var fileIds: List<Int>,
        var removeIds: List<Int>)

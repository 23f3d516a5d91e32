package com.sylevo.intelligentteach.oaoffice.entity

/**
 * 本周校历；attachId 为校历图片的文件 id
 */
data class SchCalenderEntity(val attachId: String?)

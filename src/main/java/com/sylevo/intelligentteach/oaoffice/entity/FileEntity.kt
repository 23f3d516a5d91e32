package com.sylevo.intelligentteach.oaoffice.entity

/**
 * file/listFile 返回的文件
 */
data class FileEntity(val path: String?)

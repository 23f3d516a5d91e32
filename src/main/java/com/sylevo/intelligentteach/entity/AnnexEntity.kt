package com.sylevo.intelligentteach.entity

/**
 * 附件：文件名、本地路径、扩展名
 */
data class AnnexEntity(val name: String, val path: String, val type: String)

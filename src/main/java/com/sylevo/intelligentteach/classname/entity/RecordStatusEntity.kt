package com.sylevo.intelligentteach.classname.entity

/**
 * A status choice of the statistics filter.
 */
class RecordStatusEntity(var status: Int, var name: String, var isSelect: Boolean)

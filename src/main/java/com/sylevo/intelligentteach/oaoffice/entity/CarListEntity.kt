package com.sylevo.intelligentteach.oaoffice.entity

/**
 * 车辆分页列表
 */
data class CarListEntity(val totalPage: Int, val list: List<CarEntity>?)

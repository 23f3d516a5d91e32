package com.sylevo.intelligentteach.oaoffice.entity

/**
 * 司机分页列表
 */
data class DriverListBean(val totalPage: Int, val list: List<DriverBean>?)

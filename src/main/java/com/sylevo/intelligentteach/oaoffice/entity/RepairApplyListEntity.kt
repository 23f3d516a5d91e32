package com.sylevo.intelligentteach.oaoffice.entity

/**
 * 报修申请列表
 */
data class RepairApplyListEntity(val list: List<RepairApplyEntity>?)

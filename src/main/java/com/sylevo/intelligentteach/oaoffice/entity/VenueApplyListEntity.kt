package com.sylevo.intelligentteach.oaoffice.entity

/**
 * 我的场地申请列表
 */
data class VenueApplyListEntity(val list: List<VenueApplyEntity>?)

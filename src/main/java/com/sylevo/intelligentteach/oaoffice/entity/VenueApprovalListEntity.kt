package com.sylevo.intelligentteach.oaoffice.entity

/**
 * 待我审批的场地申请列表
 */
data class VenueApprovalListEntity(val list: List<VenueApprovalEntity>?)

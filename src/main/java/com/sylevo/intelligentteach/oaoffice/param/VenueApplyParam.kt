/*
 * Mutable body for a venue booking; venueId, peopleNum and otId default to zero, and resData
 * reuses the detail response's resource type.
 */
package com.sylevo.intelligentteach.oaoffice.param

import com.sylevo.intelligentteach.oaoffice.entity.VenueDetailEntity

/**
 * 场地预订申请（oa/venue/apply）；otId 为所选时段 id，resData 为所选资源
 */
class VenueApplyParam {
    var venueId: Int = 0
    var peopleNum: Int = 0
    var phone: String? = null
    var desc: String? = null
    var cdate: String? = null
    var resData: List<VenueDetailEntity.ResAnBean>? = null
    var otId: Int = 0
}

/*
 * Parcelable venue booking waiting for the current user's approval; it has the fields of
 * VenueApplyEntity plus the applicant.
 */
package com.sylevo.intelligentteach.oaoffice.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 待我审批的场地申请；uname 为申请人
 */
@Parcelize
data class VenueApprovalEntity(
        var id: Int = 0,
        var state: Int = 0,
        var venueName: String? = null,
        var uname: String? = null,
        var cdate: String? = null,
        var stime: String? = null,
        var etime: String? = null,
        var num: Int = 0,
        var phone: String? = null,
        var describ: String? = null,
        var applyTime: String? = null,
        var resDataStr: String? = null
) : Parcelable {

    /**
     * Labels the passed code, not this.state, through the shared venueStateStr mapping; unknown
     * codes give an empty string.
     */
    fun getStateStr(state: Int): String = venueStateStr(state)
}

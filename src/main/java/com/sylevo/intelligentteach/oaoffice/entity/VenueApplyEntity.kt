/*
 * Parcelable venue booking application, plus the shared mapping from a numeric state to its
 * display label, which VenueApprovalEntity reuses.
 */
package com.sylevo.intelligentteach.oaoffice.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 场地预订申请；state 0 已撤销 1 待审批 2 已通过 3 已拒绝
 */
@Parcelize
data class VenueApplyEntity(
        var id: Int = 0,
        var state: Int = 0,
        var venueName: String? = null,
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
     * Labels the argument, not this.state, so getStateStr(2) gives the approved label whatever the
     * property holds.
     */
    fun getStateStr(state: Int): String = venueStateStr(state)
}

/** 场地申请状态名 */
fun venueStateStr(state: Int): String = when (state) {
    // Codes outside 0 to 3 fall to the else branch and give an empty string.
    0 -> "已撤销"
    1 -> "待审批"
    2 -> "已通过"
    3 -> "已拒绝"
    else -> ""
}

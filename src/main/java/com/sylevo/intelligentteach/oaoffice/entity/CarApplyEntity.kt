package com.sylevo.intelligentteach.oaoffice.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 用车申请。useTime 为 "yyyy/MM/dd HH:mm"；state：-1 已撤销 1 未处理 2 已派车司机未确认 3 申请驳回
 * 4 司机已确认 5 司机退回 6 评价完成
 */
@Parcelize
data class CarApplyEntity(
        var id: String? = null,
        var useTime: String? = null,
        var state: Int? = null,
        var stateStr: String? = null,
        var startLoc: String? = null,
        var endLoc: String? = null,
        var count: Int? = null,
        var names: String? = null,
        var phone: String? = null,
        var describ: String? = null,
        var reason: String? = null,
        var driverReason: String? = null,
        var applyTime: String? = null,
        var applyUsers: ApplyUsersBean? = null,
        var eva: String? = null,
        var stars: Float? = null,
        var car: CarEntity? = null,
        var driver: DriverBean? = null
) : Parcelable {

    /** 申请人 */
    @Parcelize
    data class ApplyUsersBean(var name: String? = null) : Parcelable
}

package com.sylevo.intelligentteach.oaoffice.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 司机；type 为驾照类型，applys 为所查日期的行程，isChecked 为派车时的选中状态
 */
@Parcelize
data class DriverBean(
        var id: Int = 0,
        var name: String? = null,
        var type: String? = null,
        var driNum: String? = null,
        var phone: String? = null,
        var applys: List<CarApplyEntity>? = null,
        var isChecked: Boolean = false
) : Parcelable

package com.sylevo.intelligentteach.oaoffice.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 车辆；applys 为所查日期的行程，isChecked 为派车时的选中状态
 */
@Parcelize
data class CarEntity(
        var id: Int = 0,
        var name: String? = null,
        var type: String? = null,
        var carNum: String? = null,
        var capacity: Int? = null,
        var imgPaths: List<ImgPathsBean>? = null,
        var applys: List<CarApplyEntity>? = null,
        var isChecked: Boolean = false
) : Parcelable

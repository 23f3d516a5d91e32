package com.sylevo.intelligentteach.oaoffice.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 车辆图片（相对路径）
 */
@Parcelize
data class ImgPathsBean(var path: String? = null) : Parcelable

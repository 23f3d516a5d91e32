package com.sylevo.intelligentteach.oaoffice.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 上传后的文件（file/uploadFile 的返回，也作报修图片）
 */
@Parcelize
data class FileBean(val id: String?, val name: String?, val path: String?) : Parcelable

package com.sylevo.intelligentteach.oaoffice.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 通知/公告/新闻：state 0 草稿(未发布)，1 已发送(已发布)，2 置顶；users 为通知接收人
 */
@Parcelize
data class MessageEntity(
        var id: Int = 0,
        var title: String = "",
        var content: String? = null,
        var createTime: String = "",
        var userName: String? = null,
        var state: Int = 0,
        var type: Int = 0,
        var typeStr: String? = null,
        var files: List<AnnexEntity> = arrayListOf(),
        var imgs: List<AnnexEntity> = arrayListOf(),
        var users: List<GeneralDepartEntity>? = null
) : Parcelable

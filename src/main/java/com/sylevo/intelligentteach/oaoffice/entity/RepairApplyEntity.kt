/*
 * Parcelable repair application as received from the server, with nested Parcelable types for the
 * current user's own step and for each handling step. @Parcelize generates the Parcel writing and
 * reading, so instances can be passed in Intents and Bundles. Every property has a default, so the
 * class can also be built with no arguments.
 */
package com.sylevo.intelligentteach.oaoffice.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 报修申请；mine 为当前用户在处理流程中的那一步，processList 为处理流程
 */
@Parcelize
data class RepairApplyEntity(
        var id: Int = 0,
        var typeId: Int = 0,
        var type: String? = null,
        var title: String? = null,
        var assetStr: String? = null,
        var freeTime: String? = null,
        var location: String? = null,
        var phone: String? = null,
        var detail: String? = null,
        var applyUser: String? = null,
        var applyTime: String? = null,
        var state: Int = 0,
        var stateStr: String? = null,
        var photos: List<FileBean>? = null,
        var mine: MineBean? = null,
        var processList: List<ProcessListBean>? = null
) : Parcelable {

    /**
     * Every field is nullable, so a step whose state the server omits stays null rather than
     * looking like state 0.
     */
    @Parcelize
    data class MineBean(var processId: Int? = null, var state: Int? = null, var stateStr: String? = null) : Parcelable

    @Parcelize
    data class ProcessListBean(
            var handleTime: String? = null,
            var receiveTime: String? = null,
            var receiveUser: String? = null,
            var stateStr: String? = null,
            var remark: String? = null
    ) : Parcelable
}

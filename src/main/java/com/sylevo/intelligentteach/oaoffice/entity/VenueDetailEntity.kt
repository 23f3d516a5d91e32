/*
 * Read-only shape of a venue's detail response: bookable resources, and per date the time slots.
 */
package com.sylevo.intelligentteach.oaoffice.entity

/**
 * 场地详情：可预约资源 resAn，及按日期的时段 timeAn（isUsed 为已被占用）
 */
data class VenueDetailEntity(val resAn: List<ResAnBean>?, val timeAn: List<TimeAnBean>?) {

    /**
     * Its fields are mutable, and VenueApplyParam.resData sends a list of this type as the chosen
     * resources.
     */
    data class ResAnBean(var name: String?, var count: Int, var desc: String?)

    data class TimeAnBean(val weekDate: String = "", val timeData: List<TimeDataBean>?)

    data class TimeDataBean(val id: Int, val period: String = "", val isUsed: Boolean)
}

/*
 * Open query base, shared with the driver list query, that starts at page 1 with 10 rows per page.
 */
package com.sylevo.intelligentteach.oaoffice.param

/**
 * 派车时的车辆列表查询（oa/car/listCar）；typeId "0" 为全部类型，sday/eday 为用车当日
 */
open class GetCarListParam {
    var typeId: String? = null
    var state: Int = 0
    var hasApply: Boolean = false
    var page: Int = 1
    var pageSize: Int = 10
    var sday: String? = null
    var eday: String? = null
}

package com.sylevo.intelligentteach.oaoffice.param

/**
 * 派车时的司机列表查询（oa/car/listDriver），字段同车辆列表，typeId 为驾照类型
 */
class GetDriverListParam : GetCarListParam()

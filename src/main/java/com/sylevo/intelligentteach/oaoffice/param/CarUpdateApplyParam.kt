/*
 * Mutable body for one status change of a car application; applyId and state default to zero, the
 * optional fields to null.
 */
package com.sylevo.intelligentteach.oaoffice.param

/**
 * 更新用车申请状态（oa/car/updateApply）：派车(2，carId/driverId)、驳回(3，reason)、
 * 司机确认(4)、司机退回(5，driverReason)。未设置的字段不发送
 */
class CarUpdateApplyParam {
    var applyId: Int = 0
    var state: Int = 0
    var reason: String? = null
    var carId: Int? = null
    var driverId: Int? = null
    var driverReason: String? = null
}

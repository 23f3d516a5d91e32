/*
 * Mutable body for a car application; unset text fields stay null and count starts at zero.
 */
package com.sylevo.intelligentteach.oaoffice.param

/**
 * 用车申请（oa/car/apply）
 */
class CarApplyParam {
    var useTime: String? = null
    var startLoc: String? = null
    var endLoc: String? = null
    var count: Int = 0
    var names: String? = null
    var phone: String? = null
    var describ: String? = null
}

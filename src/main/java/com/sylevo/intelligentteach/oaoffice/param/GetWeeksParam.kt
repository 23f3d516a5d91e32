/*
 * Wraps one mutable date string; nothing here checks or enforces its format.
 */
package com.sylevo.intelligentteach.oaoffice.param

data class GetWeeksParam(
    // 日期
    var sdate:String
)

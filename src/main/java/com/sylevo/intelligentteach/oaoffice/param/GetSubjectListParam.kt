/*
 * Wraps one mutable gradeId string with no default, so callers must always supply it.
 */
package com.sylevo.intelligentteach.oaoffice.param

data class GetSubjectListParam(
    // 年级ID
    var gradeId:String
)

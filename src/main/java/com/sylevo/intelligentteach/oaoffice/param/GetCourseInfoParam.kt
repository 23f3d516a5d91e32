/*
 * Mutable data holder carrying one integer courseId, with value-based equality.
 */
package com.sylevo.intelligentteach.oaoffice.param

data class GetCourseInfoParam(var courseId:Int)

/*
 * Mutable data holder for a pair of non-null sdate and edate strings.
 */
package com.sylevo.intelligentteach.oaoffice.param

data class GetMyCourseParam(var sdate: String,var edate: String)

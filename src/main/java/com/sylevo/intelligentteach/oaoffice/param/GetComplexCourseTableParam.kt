/*
 * Holds non-null sdate and edate strings and three nullable ID strings.
 */
package com.sylevo.intelligentteach.oaoffice.param

data class GetComplexCourseTableParam(var sdate: String,var edate: String,var gradeId:String?,var clazzId:String?,var subjectId:String?)

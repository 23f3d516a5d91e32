/*
 * Data class holding one departId string, with value-based equality and copy.
 */
package com.sylevo.intelligentteach.param

data class GetDepartMemberListParam (var departId:String)

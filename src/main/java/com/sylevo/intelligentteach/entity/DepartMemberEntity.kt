/*
 * Holds one member of a department, with a changeable userId.
 */
package com.sylevo.intelligentteach.entity

data class DepartMemberEntity (val id: Int, var userId: Int, val name: String, val phone: String, val username: String,val telePhone:String)

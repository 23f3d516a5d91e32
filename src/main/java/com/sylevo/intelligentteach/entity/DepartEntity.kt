/*
 * Holds one department's record; pid and layer can be changed after creation.
 */
package com.sylevo.intelligentteach.entity

data class DepartEntity (val id: Int,var pid: Int, val name: String, val phone: String, val room: String, val discrib:
String, val admin: String, val type: String, var layer:Int)

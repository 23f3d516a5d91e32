/*
 * Repair type with id and name. toString returns only the name.
 */
package com.sylevo.intelligentteach.oaoffice.entity

//报修的维修类型
data class RepairTypeEntity (
        val id:Int,
        val name:String
        ){
    override fun toString(): String {
        return name
    }
}

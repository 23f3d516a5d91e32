/*
 * Venue with id and name. toString returns only the name.
 */
package com.sylevo.intelligentteach.oaoffice.entity

//场馆
data class VenueEntity(
        val id:Int,
        val name:String
){
    override fun toString(): String {
        return name
    }
}

/*
 * Data class pairing a parentId string with a name string, compared by value.
 */
package com.sylevo.intelligentteach.param

data class GetDepartMembeListParam (var parentId:String, var name: String)

/*
 * Mutable data holder pairing an integer typeId with an integer parentId.
 */
package com.sylevo.intelligentteach.oaoffice.param

data class GetDepartAssetParam(var typeId:Int,var parentId:Int)

/*
 * Holds integers page, pageSize and type as mutable data-class properties.
 */
package com.sylevo.intelligentteach.oaoffice.param

data class GetMessageListParam(var page:Int,var pageSize:Int,var type:Int)

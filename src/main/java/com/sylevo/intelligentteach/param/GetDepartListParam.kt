/*
 * Data class holding a single mutable name string, compared by value.
 */
package com.sylevo.intelligentteach.param

data class GetDepartListParam(var name: String)

/*
 * Mutable data holder wrapping a single list of integer IDs.
 */
package com.sylevo.intelligentteach.oaoffice.param

data class DeleteMsgParam(var ids:List<Int>)

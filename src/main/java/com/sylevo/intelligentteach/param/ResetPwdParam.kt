/*
 * Data class carrying an oldPwd and a newPwd string, compared field by field.
 */
package com.sylevo.intelligentteach.param

data class ResetPwdParam (var oldPwd:String, var newPwd:String)

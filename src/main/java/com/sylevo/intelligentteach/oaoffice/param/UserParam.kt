/*
 * Mutable request body holding only a username, which stays null until set.
 */
package com.sylevo.intelligentteach.oaoffice.param

/**
 * 按用户名查询（basis/pub/un/getHeadUrl）
 */
class UserParam {
    var username: String? = null
}

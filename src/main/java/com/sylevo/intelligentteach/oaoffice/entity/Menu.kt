package com.sylevo.intelligentteach.oaoffice.entity

/**
 * @desc   :OA首页部门menu实体
 */
data class Menu(
        var iconResId: Int,
        var name: String
)

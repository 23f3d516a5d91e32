package com.sylevo.intelligentteach.oaoffice.param

/*
* 新闻公告发布
*
* */
data class PublishParam (
        var ids: List<Int>,
        var state: Int // 状态
)

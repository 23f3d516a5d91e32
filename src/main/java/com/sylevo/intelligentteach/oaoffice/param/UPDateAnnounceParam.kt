package com.sylevo.intelligentteach.oaoffice.param

/**
 * All id lists are non-null; an empty list is the way to send none.
 */
data class UPDateAnnounceParam (
    var id: Int,//ID
    var title: String,//标题
    var content: String,//内容
    var imageIds: List<Int>,//轮播图ID
    var fileIds: List<Int>,//附件ID
    var removeIds: List<Int>
    )

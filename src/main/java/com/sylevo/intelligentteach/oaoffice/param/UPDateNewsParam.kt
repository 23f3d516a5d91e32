package com.sylevo.intelligentteach.oaoffice.param

/**
 * Same fields as UPDateAnnounceParam, plus a non-null type string.
 */
data class UPDateNewsParam (
    var id: Int,//ID
    var title: String,//标题
    var content: String,//内容
    var type: String,
    var imageIds: List<Int>,//轮播图ID
    var fileIds: List<Int>,//附件ID
    var removeIds: List<Int>//移除ID
)

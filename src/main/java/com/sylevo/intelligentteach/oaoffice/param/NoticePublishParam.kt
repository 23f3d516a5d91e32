package com.sylevo.intelligentteach.oaoffice.param

/*
* 发布公告参数
* */
data class NoticePublishParam (
        var title: String,//标题
        var content: String,//发布内容
        var state: String,//状态
        var tableId: String,//公告类型的id
        var tableName: String,//公告类型的name
        var userIds: List<Int>,//权限的id 数组
        var imageIds: List<Int>,//照片的id
        var fileIds: List<Int>,//文件的id
        var removeIds: List<Int>
)

package com.sylevo.intelligentteach.oaoffice.param

/*
* 新闻发布参数
* */
data class NewsPublisParam (
        var title: String,//标题
        var content: String,//发布内容
        var type: String,//发布类型
        var imageIds: List<Int>,//照片的id
        var fileIds: List<Int>,//文件的id
        var removeIds: List<Int>
)

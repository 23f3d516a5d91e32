package com.sylevo.intelligentteach.oaoffice.param

/**
 * searchStr is non-null with no default, so every caller must pass one.
 */
data class MyVenueApplyParam(
    var page:Int, //页码
    var pageSize:Int, //条数
    var state:String,//申请状态
    var searchStr:String, //搜索
)

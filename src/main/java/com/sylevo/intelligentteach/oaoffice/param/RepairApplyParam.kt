package com.sylevo.intelligentteach.oaoffice.param

/**
 * Only freeTime, phone and describ may be null; both id lists are required.
 */
data class RepairApplyParam (
    var typeId: Int, //必传，维修类型ID
    var title: String, //必传，维修标题
    var location: String, //必传，维修地点
    var freeTime: String?, //可空，空闲时间
    var phone: String?, //可空，可填写联系方式
    var describ: String?, //可空，用户描述
    var photoIds: List<Int>, //必传，维修图片id数组
    var assetIds: List<Int> //必传，报修对应资产id
)

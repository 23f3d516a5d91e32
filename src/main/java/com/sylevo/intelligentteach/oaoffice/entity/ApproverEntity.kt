package com.sylevo.intelligentteach.oaoffice.entity

/**
 * isChecked is part of equals and hashCode, so toggling selection changes equality. It defaults to
 * false when omitted.
 */
data class ApproverEntity constructor(
    /**
     * id
     */
    val id: Int,
    /**
     * 用户手机号，随机数
     */
    val phone: String,
    /**
     *  报修类型id，随机数
     */
    val repairTypeId: Int,
    /**
     *  报修类型名，随机数
     */
    val repairTypeName: String,

    /**
     * 用户类型,1审批人 2接单人 3维修人员
     */
    val type: Int,
    /**
     *用户职位 1.请假申请审批 2.教师休假申请审批  3.工作订单与会议申请审批 4.多媒体会场申请审批 5.报修接单处理
     * 6.报修接单处理与服务 7.会议申请审批及提醒 8.日常办公审批
     */
    val typeName: String,
    /**
     * 用户id
     */
    val userId: Int,
    /**
     * 用户姓名
     */
    val userName: String,
    /**
     * 选中
     */
    var isChecked: Boolean = false
)

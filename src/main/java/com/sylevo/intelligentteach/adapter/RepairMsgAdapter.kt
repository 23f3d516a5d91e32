/*
 * Fills each repair message row with the entity's date-time and its content. The content goes into
 * the view whose id is expandable_text, and a null item passes null to both setText calls.
 */
package com.sylevo.intelligentteach.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.entity.LocalMessageEntity

/**
 * 维修消息列表的适配器
 */
class RepairMsgAdapter (layoutResID: Int, dataList: MutableList<LocalMessageEntity>) :
    BaseQuickAdapter<LocalMessageEntity, BaseViewHolder>(layoutResID, dataList) {

    override fun convert(helper: BaseViewHolder, item: LocalMessageEntity?) {
        helper.setText(R.id.item_repair_msg_tv_datetime, item?.dateTime)
        helper.setText(R.id.expandable_text, item?.content)
    }
}

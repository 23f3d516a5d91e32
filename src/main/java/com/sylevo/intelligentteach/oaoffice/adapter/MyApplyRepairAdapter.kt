/*
 * Binds a repair request to its row: the title, the labeled type, the location and the application
 * time. The status text comes from the nested mine object when there is one, otherwise from the
 * item itself.
 */
package com.sylevo.intelligentteach.oaoffice.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.entity.RepairApplyEntity

class MyApplyRepairAdapter : BaseQuickAdapter<RepairApplyEntity, BaseViewHolder> {
    constructor(layoutResID: Int, dataList: List<RepairApplyEntity>) : super(layoutResID, dataList)

    override fun convert(helper: BaseViewHolder?, item: RepairApplyEntity?) {
            helper?.setText(R.id.item_my_repair_apply_title, item?.title)
            helper?.setText(R.id.item_my_repair_apply_type, "报修类型：${item?.type}")
            helper?.setText(R.id.item_my_repair_apply_location, "报修地点：${item?.location}")
        // Prefers mine's status text when mine is non-null. A null item also falls through to the
        // else branch.
        if (item?.mine != null) {
            helper?.setText(R.id.item_my_repair_apply_status, item.mine?.stateStr)
        } else {
            helper?.setText(R.id.item_my_repair_apply_status, item?.stateStr)
        }
            helper?.setText(R.id.item_my_repair_apply_time, "申请时间：${item?.applyTime}")
    }
}

/*
 * Binds a venue request into the repair row layout. It replaces the icon text and background, puts
 * the purpose description in the type slot and the head count in the location slot. The status
 * comes from getStateStr(state), the same conversion the detail screen uses.
 */
package com.sylevo.intelligentteach.oaoffice.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.entity.VenueApplyEntity

class MyApplyVenueAdapter : BaseQuickAdapter<VenueApplyEntity, BaseViewHolder> {
    constructor(layoutResID: Int, dataList: List<VenueApplyEntity>) : super(layoutResID, dataList)

    override fun convert(helper: BaseViewHolder?, item: VenueApplyEntity?) {
        // The layout ids belong to the repair row, so the icon is overwritten here to mark the row
        // as a venue.
        helper?.setText(R.id.item_my_repair_apply_icon, "场")
        helper?.setBackgroundRes(R.id.item_my_repair_apply_icon, R.drawable.bg_approval_light_blue)
        helper?.setText(R.id.item_my_repair_apply_title, item?.venueName)
        helper?.setText(R.id.item_my_repair_apply_type, "用途描述：${item?.describ}")
        helper?.setText(R.id.item_my_repair_apply_location, "使用人数：${item?.num}")
        // Converts the numeric state into its text through the entity's own mapping rather than a
        // stored string.
        helper?.setText(R.id.item_my_repair_apply_status, item?.getStateStr(item.state))
        helper?.setText(R.id.item_my_repair_apply_time, "申请时间：${item?.applyTime}")
    }
}

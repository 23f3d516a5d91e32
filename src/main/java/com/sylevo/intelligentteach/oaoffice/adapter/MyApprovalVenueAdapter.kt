/*
 * Binds each venue approval entity into a shared list-item layout. The icon always gets the same
 * fixed character and light-blue background, and the title shows the venue name. The description,
 * applicant and apply time each get a fixed label prefix, and the status line shows the entity's
 * own state text.
 */
package com.sylevo.intelligentteach.oaoffice.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.entity.VenueApprovalEntity

class MyApprovalVenueAdapter(layoutResID: Int, dataList: List<VenueApprovalEntity>) :
        BaseQuickAdapter<VenueApprovalEntity, BaseViewHolder>(layoutResID, dataList) {
    override fun convert(helper: BaseViewHolder?, item: VenueApprovalEntity?) {
        helper?.setText(R.id.item_my_repair_apply_icon, "场")
        helper?.setBackgroundRes(R.id.item_my_repair_apply_icon, R.drawable.bg_approval_light_blue)
        helper?.setText(R.id.item_my_repair_apply_title, item?.venueName)
        // Kotlin string concatenation turns a null item or field into the text "null" after the
        // label, rather than leaving the view empty.
        helper?.setText(R.id.item_my_repair_apply_type, "用途描述：" + item?.describ)
        helper?.setText(R.id.item_my_repair_apply_location, "申请人：" + item?.uname)
        // The state text comes from the entity's own getStateStr, given that same entity's state,
        // so the mapping lives in the entity.
        helper?.setText(R.id.item_my_repair_apply_status, item?.getStateStr(item.state))
        helper?.setText(R.id.item_my_repair_apply_time, "申请时间：" + item?.applyTime)
    }
}

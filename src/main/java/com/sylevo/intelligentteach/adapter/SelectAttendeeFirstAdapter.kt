/*
 * Shows a first-level menu for choosing attendees, one Menu per row with its name and its icon
 * drawn from a resource id.
 */
package com.sylevo.intelligentteach.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.entity.Menu

/**
 * Description: 选择参与人的一级菜单适配器
 */
class SelectAttendeeFirstAdapter(
    layoutResID: Int,
    dataList: List<Menu>
) : BaseQuickAdapter<Menu, BaseViewHolder>(layoutResID, dataList) {
    override fun convert(helper: BaseViewHolder, item: Menu) {
        helper.setText(R.id.item_select_attendee_first_name, item.name)
        // iconResId must be a drawable resource id, because setImageResource loads it directly.
        helper.setImageResource(R.id.item_select_attendee_first_icon, item.iconResId)
    }

}

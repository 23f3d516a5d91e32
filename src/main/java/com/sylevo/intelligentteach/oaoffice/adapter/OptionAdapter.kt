/*
 * Renders action sheet rows, showing each Option's name in a checked or a normal color.
 */
package com.sylevo.intelligentteach.oaoffice.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.entity.Option

class OptionAdapter<T>(layoutResID: Int, dataList: List<T>) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResID, dataList) {
    override fun convert(helper: BaseViewHolder, item: T?) {
        if (item is Option) {
            helper.setText(R.id.item_action_sheet_name, item.name)
            // The color is set in both branches on every bind, so a reused row never keeps the
            // previous item's checked color.
            if(item.isChecked){
                helper.setTextColor(R.id.item_action_sheet_name,mContext.resources.getColor(R.color.action_sheet_text_checked))
            }else{
                helper.setTextColor(R.id.item_action_sheet_name,mContext.resources.getColor(R.color.action_sheet_text_normal))
            }
        }
    }

}

/*
 * Lists dropdown options and marks one selected position by text colour. setCheckItem changes that
 * position and rebinds every row.
 */
package com.sylevo.intelligentteach.oaoffice.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.entity.Option

class ListDropDownAdapter(layoutResID: Int, dataList: ArrayList<Option>) :
        BaseQuickAdapter<Option, BaseViewHolder>(layoutResID, dataList) {

    /**
     * Starting at 0 means the first row is highlighted before any selection is made; -1 makes
     * convert skip setting colours.
     */
    private var checkItemPosition: Int = 0


    override fun convert(helper: BaseViewHolder, item: Option?) {
        helper.setText(R.id.text, item?.name)
        if (checkItemPosition != -1) {
            // Every row that is not selected is reset to the default colour, which clears a
            // highlight left on a recycled view.
            if (checkItemPosition == helper.adapterPosition) {
                helper.setTextColor(R.id.text, mContext.resources
                        .getColor(R.color.main_tab_checked))
            } else {
                helper.setTextColor(R.id.text, mContext.resources
                        .getColor(R.color.default_list_content))
            }
        }
    }

    fun setCheckItem(position: Int) {
        checkItemPosition = position
        // Rebinding every row removes the highlight from the row that was selected before.
        notifyDataSetChanged()
    }
}

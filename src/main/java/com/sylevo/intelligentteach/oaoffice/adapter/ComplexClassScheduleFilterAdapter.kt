/*
 * Shows each filter option's name, with a checkable view whose state copies Option.isChecked on
 * every bind.
 */
package com.sylevo.intelligentteach.oaoffice.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.entity.Option

class ComplexClassScheduleFilterAdapter(layoutResID: Int, dataList: List<Option>)
    : BaseQuickAdapter<Option, BaseViewHolder>(layoutResID, dataList) {

    override fun convert(helper: BaseViewHolder?, item: Option?) {
        helper?.setText(R.id.item_filter_option_text, item?.name)
        // A null item, or a null isChecked, throws a NullPointerException at this point.
        if (item?.isChecked!!) {
            helper?.setChecked(R.id.item_filter_option_check_status, true)
        } else {
            helper?.setChecked(R.id.item_filter_option_check_status, false)
        }
    }

}

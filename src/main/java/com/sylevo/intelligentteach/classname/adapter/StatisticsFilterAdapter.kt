/*
 * Lists the attendance status filter options, each row showing a status name and a check box
 * mirroring the entity's isSelect flag.
 */
package com.sylevo.intelligentteach.classname.adapter

import android.widget.CheckBox
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.classname.R
import com.sylevo.intelligentteach.classname.entity.RecordStatusEntity

class StatisticsFilterAdapter(layoutResID: Int, dataList: List<RecordStatusEntity>) : BaseQuickAdapter<RecordStatusEntity, BaseViewHolder>(layoutResID, dataList) {
    override fun convert(helper: BaseViewHolder?, item: RecordStatusEntity?) {
        val nameView = helper?.getView<TextView>(R.id.item_statistics_filter_status)
        val checkView = helper?.getView<CheckBox>(R.id.item_section_check_status)
        nameView?.text = item?.name
        // The box is reset from isSelect on every bind, so a toggle must update the entity to
        // survive row recycling.
        checkView?.isChecked = item!!.isSelect
    }
}

/*
 * Shows one real-time card record per row: the entity name, the class name, and one line joining
 * the entity's separate date and time fields.
 */
package com.sylevo.intelligentteach.classname.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.classname.R
import com.sylevo.intelligentteach.classname.entity.RealCardEntity

class RealTimeCardAdapter(layoutResID: Int, dataList: List<RealCardEntity>) : BaseQuickAdapter<RealCardEntity, BaseViewHolder>(layoutResID, dataList) {
    override fun convert(helper: BaseViewHolder?, item: RealCardEntity?) {
        val txt_title = helper?.getView<TextView>(R.id.txt_name)
        val txt_class = helper?.getView<TextView>(R.id.tv_class_name)
        val txt_time = helper?.getView<TextView>(R.id.item_real_time_datetime)
        txt_title?.text = item?.name
        txt_class?.text = item?.clazzName
        // Date and time are joined by a single space; a null item or field prints as "null" in the
        // template, e.g. "null null".
        txt_time?.text = "${item?.date} ${item?.time}"
    }
}

/*
 * Labels each seat cell by its adapter position alone, four seats per row; the String items are
 * never read.
 */
package com.sylevo.intelligentteach.classname.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.classname.R

/**
 * 按座位点名适配器
 */
class AttendanceListBySeatAdapter(layoutResID: Int, dataList: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(layoutResID, dataList) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        // Row then column, both counted from 1: position 5 gives 5/4+1=2 and 5%4+1=2, so "2/2".
        helper?.setText(R.id.item_attendance_by_seat_content, "${(helper.adapterPosition / 4) + 1}/${helper.adapterPosition % 4 + 1}")
    }
}

/*
 * Shows each TaskEntity of the week's schedule as a row with content, address, attendee count and
 * start time. The read-file count view is always hidden.
 */
package com.sylevo.intelligentteach.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.entity.TaskEntity

/**
 * 周日程列表显示适配器
 */
class WeekScheduleAdapter(layoutResID: Int, dataList: List<TaskEntity>) :
    BaseQuickAdapter<TaskEntity, BaseViewHolder>(layoutResID, dataList) {

    override fun convert(helper: BaseViewHolder?, item: TaskEntity?) {
        val tvContent = helper?.getView<TextView>(R.id.item_schedule_tv_content)
        val tvAddress = helper?.getView<TextView>(R.id.item_schedule_tv_address)
        val tvAttendeeCount = helper?.getView<TextView>(R.id.item_schedule_tv_readed_count)
        val tvReadedFileCount = helper?.getView<TextView>(R.id.item_schedule_tv_readed_file_count)
        val tvTime = helper?.getView<TextView>(R.id.item_schedule_tv_time)
        tvContent?.text = item?.content
        tvAddress?.text = item?.address
        // With three users this shows "3人参与"; if users or item is null, the elvis throws a
        // NullPointerException instead of showing a count.
        tvAttendeeCount?.text = "${item?.users?.size ?: throw NullPointerException()}人参与"
        // It is set to GONE on every bind, so no row ever shows this view.
        tvReadedFileCount?.visibility = View.GONE
        // Date and start time are joined with a single space; a null part is printed as the text
        // null.
        tvTime?.text = "${item?.date} ${item?.stime}"

    }

}

/*
 * Fills each roll-call-by-name row from a DetailEntity with the name, the remark and the status
 * name, writing the status text into two separate views. Which of the two status views is shown
 * depends on whether the remark is filled in.
 */
package com.sylevo.intelligentteach.classname.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.classname.R
import com.sylevo.intelligentteach.classname.entity.DetailEntity

/**
 * 设置按姓名点名adapter
 * 参数
 * layoutResID：layout的参数
 * dataList：集合的参数
 */
class AttendanceListByNameAdapter(layoutResID: Int, dataList: List<DetailEntity>) :
        BaseQuickAdapter<DetailEntity, BaseViewHolder>(layoutResID, dataList) {
    override fun convert(helper: BaseViewHolder?, item: DetailEntity?) {
        // Only this status view registers a child click through BaseQuickAdapter, so the second
        // copy never reports taps.
        helper?.addOnClickListener(R.id.item_attendance_by_name_status)
        helper?.setText(R.id.item_attendance_by_name_name, item?.name)
        helper?.setText(R.id.item_attendance_by_name_reason, item?.remark)
        helper?.setText(R.id.item_attendance_by_name_status, item?.statusName)
        helper?.setText(R.id.item_attendance_by_name_statuss, item?.statusName)
        //获取view
        var statussView = helper?.getView<TextView>(R.id.item_attendance_by_name_statuss)
        var statusView = helper?.getView<TextView>(R.id.item_attendance_by_name_status)
        // A null or empty remark shows the clickable status view; any other remark hides it and
        // shows the plain copy, so that row's status can't be tapped.
        if (item?.remark != null && item?.remark != "") {
            statusView?.visibility = View.GONE
            statussView?.visibility = View.VISIBLE
        } else {
            statusView?.visibility = View.VISIBLE
            statussView?.visibility = View.GONE
        }

    }
}

/*
 * Binds each vehicle application (CarApplyEntity) into a two-part row: a title bar with time of
 * use and route, and a detail area with full use time, applicant name, state text and phone. Every
 * bind resets the row to collapsed with a down arrow, and the title bar's click listener then
 * flips the detail area and arrow between open and closed.
 */
package com.sylevo.intelligentteach.oaoffice.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.entity.CarApplyEntity

/**
 *<p>
 *日程管理
 *<p>
 */
class MyDayTripAdapter(layoutResID: Int, dataList: List<CarApplyEntity>) :
    BaseQuickAdapter<CarApplyEntity, BaseViewHolder>(layoutResID, dataList) {
    override fun convert(helper: BaseViewHolder?, item: CarApplyEntity?) {
        helper?.addOnClickListener(R.id.item_layout_my_day_trip_title)
        // Drops the first 11 characters of useTime, so a value laid out as yyyy-MM-dd HH:mm shows
        // only HH:mm; a shorter string throws StringIndexOutOfBoundsException.
        helper?.setText(R.id.item_tv_my_day_trip_usetime, item?.useTime?.substring(11))
        helper?.setText(R.id.item_tv_my_day_trip_title, "${item?.startLoc} ---> ${item?.endLoc}")
        helper?.setText(R.id.tv_my_day_trip_usetime, item?.useTime)
        helper?.setText(R.id.tv_my_day_trip_applyer, item?.applyUsers?.name)
        helper?.setText(R.id.tv_my_day_trip_state, item?.stateStr)
        helper?.setText(R.id.tv_my_day_trip_phone, item?.phone)
        val view = helper?.getView<LinearLayout>(R.id.item_layout_my_day_trip_title)
        val layout = helper?.getView<RelativeLayout>(R.id.item_layout_my_day_trip_content)
        helper?.setImageResource(R.id.item_tv_my_day_trip_arrow, R.drawable.ic_blue_arrow_down)
        // Rows reuse view holders, so collapsing on each bind keeps one item's expanded state from
        // showing on another.
        layout?.visibility = View.GONE
        // Toggles the detail area and the arrow icon
        view?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opening uses setVisible(true), which makes the area VISIBLE; closing sets GONE
                // directly.
                if (layout!!.visibility == View.GONE) {
                    helper?.setImageResource(R.id.item_tv_my_day_trip_arrow, R.drawable.ic_blue_arrow_up)
                    helper?.setVisible(R.id.item_layout_my_day_trip_content,true)
                } else {
                    helper?.setImageResource(R.id.item_tv_my_day_trip_arrow, R.drawable.ic_blue_arrow_down)
                    layout!!.visibility = View.GONE
                }
            }
        });
    }
}

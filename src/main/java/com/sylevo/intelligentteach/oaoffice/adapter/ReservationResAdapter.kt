/*
 * Binds each bookable resource to a row with its name, its count and a checkbox, and keeps
 * selectedResList in step with that checkbox. On each bind, convert detaches the old listener,
 * sets the box from list membership and then attaches a new listener. That listener finds its item
 * through the row's adapterPosition in dataList.
 */
package com.sylevo.intelligentteach.oaoffice.adapter

import android.widget.CompoundButton

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.entity.VenueDetailEntity.ResAnBean

/**
 * 场所可预约资源列表
 */
class ReservationResAdapter(layoutResID: Int, dataList: List<ResAnBean>) :
        BaseQuickAdapter<ResAnBean, BaseViewHolder>(layoutResID, dataList) {

    var selectedResList= arrayListOf<ResAnBean>()

     val dataList: List<ResAnBean> =dataList

    override fun convert(helper: BaseViewHolder?, item: ResAnBean?) {
        helper?.setText(R.id.item_venue_res_name, "资源名称：" + item?.name)
        helper?.setText(R.id.item_venue_res_count, "" + item?.count)
        // The listener is cleared first so that the setChecked call below cannot fire the listener
        // left by the item this recycled row showed before.
        helper?.setOnCheckedChangeListener(R.id.cb_check_status, null)
        // The checked state comes from membership in selectedResList, so it is restored whenever a
        // row is rebound.
        helper?.setChecked(R.id.cb_check_status, selectedResList.contains(item))
        helper?.setOnCheckedChangeListener(R.id.cb_check_status, CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                // A resource's desc is reset to an empty string each time it is selected.
                dataList.get(helper.adapterPosition).desc=""
                selectedResList.add(dataList.get(helper.adapterPosition))
            }else{
                selectedResList.remove(dataList.get(helper.adapterPosition))
            }
        })
    }

}

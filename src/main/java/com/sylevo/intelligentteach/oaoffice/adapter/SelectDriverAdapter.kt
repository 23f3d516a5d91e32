/*
 * Renders each driver with name, license type, ID number, phone, trip count for the day and a
 * checkbox taken from isChecked. Taps on the checkbox area reach the adapter's child-click
 * listener, and selection is handled there.
 */
package com.sylevo.intelligentteach.oaoffice.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.entity.DriverBean

class SelectDriverAdapter(layoutResID: Int, dataList: List<DriverBean>) :
        BaseQuickAdapter<DriverBean, BaseViewHolder>(layoutResID, dataList) {
    override fun convert(helper: BaseViewHolder?, item: DriverBean?) {
        helper?.setText(R.id.tv_driver_name,"司机姓名："+item?.name)
        helper?.setText(R.id.tv_driver_type,"驾照类型："+item?.type)
        helper?.setText(R.id.tv_driver_number,"证件编号："+item?.driNum)
        helper?.setText(R.id.tv_driver_phone,"联系电话："+item?.phone)
        // A null applys shows "none", while an empty list shows "0条".
        if (item?.applys!=null){
            helper?.setText(R.id.tv_driver_day_trip,"当日行程："+item?.applys?.size+"条")
        }else{
            helper?.setText(R.id.tv_driver_day_trip,"当日行程：无")
        }

        // The !! throws if item or its isChecked is null.
        helper?.setChecked(R.id.item_select_driver_cb, item?.isChecked!!)

        helper?.addOnClickListener(R.id.item_layout_cb)
    }

}

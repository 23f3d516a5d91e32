/*
 * Binds a car request to its list row: a "start~end" route title, the labeled reason, the
 * passenger count, the status text, the departure time and the phone number.
 */
package com.sylevo.intelligentteach.oaoffice.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.entity.CarApplyEntity

class MyApplyCarAdapter : BaseQuickAdapter<CarApplyEntity, BaseViewHolder> {
    constructor(layoutResID: Int, dataList: List<CarApplyEntity>) : super(layoutResID, dataList)

    override fun convert(helper: BaseViewHolder?, item: CarApplyEntity?) {
        // E.g. startLoc "A" and endLoc "B" give the title "A~B".
        helper?.setText(R.id.item_my_car_apply_title, "${item?.startLoc}~${item?.endLoc}")
        helper?.setText(R.id.item_my_car_apply_reason, "用车原因：${item?.describ}")
        helper?.setText(R.id.item_my_car_apply_count, "乘车人数：${item?.count}")
        helper?.setText(R.id.item_my_car_apply_status, item?.stateStr)
        helper?.setText(R.id.item_my_car_apply_usetime, "发车时间：${item?.useTime}")
        helper?.setText(R.id.item_my_car_apply_phone, "预留电话：${item?.phone}")
    }
}

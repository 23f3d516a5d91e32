/*
 * Fills a travel request card from CarApplyEntity (times, route as start~end, reason, passenger
 * count and names, applicant phone) and styles the state badge by the numeric state. The
 * dial-phone button is registered as a child click, so its handling lives with whoever sets the
 * adapter's child click listener.
 */
package com.sylevo.intelligentteach.oaoffice.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.entity.CarApplyEntity

class MyTravelAdapter(layoutResID: Int, dataList: List<CarApplyEntity>) :
    BaseQuickAdapter<CarApplyEntity, BaseViewHolder>(layoutResID, dataList) {
    override fun convert(helper: BaseViewHolder?, item: CarApplyEntity?) {
        helper?.setText(R.id.tv_my_travel_apply_time, item?.applyTime)
        helper?.setText(R.id.tv_my_travel_usetime, item?.useTime)
        // A null location is written by the string template as the text "null", for example
        // "null~X".
        helper?.setText(R.id.tv_my_travel_title, "${item?.startLoc}~${item?.endLoc}")
        helper?.setText(R.id.tv_my_travel_reason, item?.describ)
        helper?.setText(R.id.tv_my_travel_count, "${item?.count}")
        helper?.setText(R.id.tv_my_travel_passengers, item?.names)
        helper?.setText(R.id.tv_my_travel_applyer_phone, item?.phone)
        // States 2, 4, 6 and 5 each pick their own badge background; only state 4 uses the theme
        // text color, the rest use white. Any other state sets neither, so the badge keeps what
        // the last bind of that view applied.
        if (item?.state == 2) {
            helper?.setBackgroundRes(R.id.tv_my_travel_state, R.drawable.bg_btn_my_travel_not_confirm)
            helper?.setTextColor(R.id.tv_my_travel_state, mContext.resources.getColor(R.color.white))
        } else if (item?.state == 4) {
            helper?.setBackgroundRes(R.id.tv_my_travel_state, R.drawable.bg_btn_my_travel_confirmed)
            helper?.setTextColor(R.id.tv_my_travel_state, mContext.resources.getColor(R.color.my_travel_theme_color))
        } else if (item?.state == 6) {
            helper?.setBackgroundRes(R.id.tv_my_travel_state, R.drawable.bg_btn_my_travel_reviewed)
            helper?.setTextColor(R.id.tv_my_travel_state, mContext.resources.getColor(R.color.white))
        }else if(item?.state==5){
            helper?.setBackgroundRes(R.id.tv_my_travel_state, R.drawable.bg_btn_my_travel_returned)
            helper?.setTextColor(R.id.tv_my_travel_state, mContext.resources.getColor(R.color.white))
        }
        helper?.setText(R.id.tv_my_travel_state, item?.stateStr?:null)
        helper?.addOnClickListener(R.id.tv_my_travel_dial_phone)
    }
}

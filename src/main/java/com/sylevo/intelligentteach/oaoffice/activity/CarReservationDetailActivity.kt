/*
 * Fills a read-only detail screen from the CarApplyEntity passed as "item". When the extra is
 * absent the screen stays blank apart from its title. Route, time, status, count, reason, phone,
 * passengers, applicant and apply time are copied straight in. The car, driver, rejection,
 * driver-return and evaluation sections are shown or hidden by state and by whether car and driver
 * are set. The bottom button row and the indicator count are always hidden, and the rating bar
 * only displays.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import android.text.Html
import android.text.TextUtils
import android.view.View
import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.entity.CarApplyEntity
import kotlinx.android.synthetic.main.oa_activity_car_approval_detail.*

/**
 * 我的用车申请详情（"item"：CarApplyEntity）：行程与申请信息；已派车时显示车辆与司机，
 * 驳回时显示原因，司机退回时显示退回原因，评价后显示评价
 */
class CarReservationDetailActivity : TitlebarActivity() {

    override fun getLayoutResID(): Int = R.layout.oa_activity_car_approval_detail

    override fun initData() {
        super.initData()
        mTitlebar.setTitleText("用车详情")
        llyt_bottom_btns.visibility = View.GONE
        val entity = intent.getParcelableExtra<CarApplyEntity>("item") ?: return
        tv_car_reservation_title.text = "${entity.startLoc}~${entity.endLoc}"
        tv_car_reservation_datetime.text = entity.useTime
        tv_car_reservation_status.text = entity.stateStr
        tv_car_reservation_count.text = "${entity.count}"
        tv_car_reservation_reason.text = entity.describ
        tv_car_reservation_applyer_phone.text = entity.phone
        tv_car_reservation_passengers.text = entity.names
        tv_car_reservation_applyer.text = entity.applyUsers?.name
        tv_car_reservation_apply_time.text = entity.applyTime

        tvApplyRejectReason.visibility = if (entity.state == 3) View.VISIBLE else View.GONE
        // The reason is HTML-escaped before it goes inside the red font tag, so markup in it shows
        // as text; a null reason becomes the text "null".
        tvApplyRejectReason.text = Html.fromHtml("申请驳回原因&nbsp;&nbsp; <font color='#fe6d6a'>" + TextUtils.htmlEncode(entity.reason.toString()) + "</font>")
        rlytCarInfo.visibility = if (entity.car != null) View.VISIBLE else View.GONE
        // These texts are filled even when the section is hidden; with no car, each shows "null"
        // after its label.
        tv_car_reservation_car_name.text = "车辆名称：${entity.car?.name}"
        tv_car_reservation_car_type.text = "车辆类型：${entity.car?.type}"
        tv_car_reservation_car_number.text = "车牌号：${entity.car?.carNum}"
        tv_car_reservation_car_capacity.text = "载客人数：${entity.car?.capacity}"
        tv_car_reservation_indicator_num.visibility = View.GONE
        tv_car_reservation_driver_reason.visibility = if (entity.state == 5) View.VISIBLE else View.GONE
        tv_car_reservation_driver_reason.text = "退回原因：${entity.driverReason}"
        rlytDriverInfo.visibility = if (entity.driver != null) View.VISIBLE else View.GONE
        tv_car_reservation_driver_name.text = "司机姓名：${entity.driver?.name}"
        tv_car_reservation_driver_type.text = "驾照类型：${entity.driver?.type}"
        tv_car_reservation_driver_number.text = "证件编号：${entity.driver?.driNum}"
        tv_car_reservation_driver_phone.text = "联系电话：${entity.driver?.phone}"
        rlytServiceEvaInfo.visibility = if (entity.state == 6) View.VISIBLE else View.GONE
        tvServiceEvaContent.text = entity.eva
        ratingBar.isEnabled = false
        // A missing star count shows as zero stars.
        ratingBar.rating = entity.stars ?: 0f
    }
}

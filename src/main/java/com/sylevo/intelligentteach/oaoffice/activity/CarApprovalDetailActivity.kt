/*
 * Shows one car-use application, lets the viewer dispatch a car for it, and lets the viewer reject
 * it with a reason. The application arrives as the "item" extra in initData and is held in entity.
 * bindData turns its numeric state into which panels and buttons are visible, then fills the
 * common fields. entity is replaced and rebound from two paths: the reject request's success
 * callback, and any CarApplyEntity posted on the default EventBus, which this activity listens to
 * between onCreate and onDestroy. The reject callback also posts its result to that bus, so
 * onEvent here receives it too.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.config.NetConfig
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.CarApplyEntity
import com.sylevo.intelligentteach.oaoffice.param.CarUpdateApplyParam
import com.sylevo.intelligentteach.oaoffice.widget.GlideImageLoader
import com.sylevo.intelligentteach.oaoffice.widget.ratingbar.XLHRatingBar
import com.sylevo.intelligentteach.utils.ActivityHelper
import com.youth.banner.Banner
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CarApprovalDetailActivity : TitlebarActivity() {
    /**
     * Application currently on screen; null until initData runs. Every bind method reads it, and
     * several dereference it with !!, so they must not run while it is null.
     */
    internal var entity: CarApplyEntity? = null

    override fun getLayoutResID(): Int {
        return R.layout.oa_activity_car_approval_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is what lets onEvent receive posted entities; onDestroy undoes it.
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        super.initView()
        val ratingBar = findViewById<XLHRatingBar>(R.id.ratingBar)
        // Rating is display-only here; its value is set from entity.stars in bindServiceEvaInfo.
        ratingBar.isEnabled = false
        findViewById<TextView>(R.id.tvDispatchCar).setOnClickListener {
            val bundle = Bundle()
            // id and use_time are read when the button is clicked, so they come from the latest
            // bound entity rather than the one from the intent.
            bundle.putString("id", entity?.id)
            bundle.putString("use_time", entity?.useTime)
            ActivityHelper.jumpToActivityWithBundle(this, DispatchCarActivity::class.java, bundle)
        }
        findViewById<TextView>(R.id.tvRejectDispatchCar).setOnClickListener { showDialog() }
    }

    /**
     * Built on the first showDialog call and reused afterwards, so text typed in the reason field
     * persists between openings.
     */
    private var dialog: AlertDialog? = null

    private fun showDialog() {
        if (dialog == null) {
            dialog = android.support.v7.app.AlertDialog.Builder(this).create()
            val view = View.inflate(this, R.layout.layout_edittext, null)
            // Captured once with the dialog, so the positive button always reads this same field.
            val etReason = view.findViewById<View>(R.id.etRejectDispatchCarReason) as EditText
            dialog!!.setView(view)
            dialog!!.setButton(DialogInterface.BUTTON_NEGATIVE, "取消") { dialog, which -> dialog?.dismiss() }
            dialog!!.setButton(DialogInterface.BUTTON_POSITIVE, "确定") { dialog, which ->
                dialog?.dismiss()
                val param = CarUpdateApplyParam()
                // The id is held as a string; a null entity or id throws, and a non-numeric id
                // throws NumberFormatException.
                param.applyId = Integer.parseInt(entity!!.id!!)
                // State 3 is the value bindData treats as rejected, showing the reject reason.
                param.state = 3
                param.reason = etReason.text.trim().toString()
                // Inside the lambda, this is still the activity, so the callback is tied to this
                // screen.
                OAApi.getInstance().carApplyUpdate(param, object : ResponseRetrofitCallBack<CarApplyEntity>(this, true) {
                    override fun onSuccess(t: CarApplyEntity?) {
                        // Reaches every subscriber for CarApplyEntity, including onEvent below,
                        // which replaces entity and rebinds just as the next two lines do.
                        EventBus.getDefault().post(t)
                        entity = t
                        bindData()
                    }
                })
            }
        }
        dialog?.show()
    }

    override fun initData() {
        super.initData()
        // If the extra is absent, entity stays null and the text fields below show "null".
        entity = intent.getParcelableExtra("item")
        bindData()
    }

    /**
     * Each branch sets only the views it names; views it skips keep whatever visibility the layout
     * or an earlier bind left them with. A state outside 1 to 6 and -1 changes no visibility and
     * only refreshes the common fields.
     */
    fun bindData() {

        // Pending: action buttons shown, car panel hidden, nothing dispatched yet to display.
        if (entity?.state == 1) {
            val llyt_bottom_btns = findViewById<LinearLayout>(R.id.llyt_bottom_btns)
            llyt_bottom_btns.visibility = View.VISIBLE
            val rlytCarInfo = findViewById<View>(R.id.rlytCarInfo)
            rlytCarInfo.visibility = View.GONE
        } else if (entity?.state == 2 || entity?.state == 5) {
            //已通过，重派车辆
            val llyt_bottom_btns = findViewById<LinearLayout>(R.id.llyt_bottom_btns)
            llyt_bottom_btns.visibility = View.VISIBLE
            val rlytCarInfo = findViewById<View>(R.id.rlytCarInfo)
            rlytCarInfo.visibility = View.VISIBLE
            val rlytDriverInfo = findViewById<View>(R.id.rlytDriverInfo)
            rlytDriverInfo.visibility = View.VISIBLE
            val tvApplyRejectReason = findViewById<TextView>(R.id.tvApplyRejectReason)
            tvApplyRejectReason.visibility = View.GONE
            val tvDispatchCar = findViewById<TextView>(R.id.tvDispatchCar)
            // The dispatch button is relabelled so the same DispatchCarActivity jump serves as a
            // re-dispatch.
            tvDispatchCar.text = "重新派车"
            // For state 5 bindCarInfo also reveals the returned-by-driver reason.
            bindCarInfo()
            bindDriverInfo()
        } else if (entity?.state == 6) {//订车成功
            val llyt_bottom_btns = findViewById<LinearLayout>(R.id.llyt_bottom_btns)
            llyt_bottom_btns.visibility = View.GONE
            val rlytCarInfo = findViewById<View>(R.id.rlytCarInfo)
            rlytCarInfo.visibility = View.VISIBLE
            val rlytDriverInfo = findViewById<View>(R.id.rlytDriverInfo)
            rlytDriverInfo.visibility = View.VISIBLE
            val rlytServiceEvaInfo = findViewById<View>(R.id.rlytServiceEvaInfo)
            rlytServiceEvaInfo.visibility = View.VISIBLE
            // Evaluation is bound only in state 6; no other branch shows it.
            bindServiceEvaInfo()
            bindCarInfo()
            bindDriverInfo()
        } else if (entity?.state == 3) {
            //已拒绝，显示理由，重派车辆
            val llyt_bottom_btns = findViewById<LinearLayout>(R.id.llyt_bottom_btns)
            llyt_bottom_btns.visibility = View.VISIBLE
            val rlytCarInfo = findViewById<View>(R.id.rlytCarInfo)
            rlytCarInfo.visibility = View.GONE
            val rlytDriverInfo = findViewById<View>(R.id.rlytDriverInfo)
            rlytDriverInfo.visibility = View.GONE
            val tvApplyRejectReason = findViewById<TextView>(R.id.tvApplyRejectReason)
            tvApplyRejectReason.visibility = View.VISIBLE
            val tvDispatchCar = findViewById<TextView>(R.id.tvDispatchCar)
            tvDispatchCar.text = "重新派车"
            val tvApplyRejectReason1 = findViewById<TextView>(R.id.tvApplyRejectReason)
            // The reason is HTML-escaped before being spliced into HTML. A null reason renders as the word
            // "null".
            tvApplyRejectReason1.text = Html.fromHtml("申请驳回原因&nbsp;&nbsp; <font color='#fe6d6a'>" + TextUtils.htmlEncode(entity?.reason.toString()) + "</font>")
        } else if (entity?.state == 4) {
            //派车驳回，仅显示车辆及司机信息
            val llyt_bottom_btns = findViewById<LinearLayout>(R.id.llyt_bottom_btns)
            llyt_bottom_btns.visibility = View.GONE
            val rlytCarInfo = findViewById<View>(R.id.rlytCarInfo)
            rlytCarInfo.visibility = View.VISIBLE
            val rlytDriverInfo = findViewById<View>(R.id.rlytDriverInfo)
            rlytDriverInfo.visibility = View.VISIBLE
            bindCarInfo()
            bindDriverInfo()
        } else if (entity?.state == -1) {
            //不显示车辆信息
            val llyt_bottom_btns = findViewById<LinearLayout>(R.id.llyt_bottom_btns)
            llyt_bottom_btns.visibility = View.GONE
            val rlytCarInfo = findViewById<View>(R.id.rlytCarInfo)
            rlytCarInfo.visibility = View.GONE
        }


        val tvRouteTitle = findViewById<TextView>(R.id.tv_car_reservation_title)
        // Kotlin string concatenation renders a null end as "null", e.g. "A~null".
        tvRouteTitle.text = entity?.startLoc + "~" + entity?.endLoc
        val tvDateTimeTitle = findViewById<TextView>(R.id.tv_car_reservation_datetime)
        tvDateTimeTitle.text = entity?.useTime
        val tvReservationStatus = findViewById<TextView>(R.id.tv_car_reservation_status)
        tvReservationStatus.text = entity?.stateStr
        val tvPassengerCount = findViewById<TextView>(R.id.tv_car_reservation_count)
        // Prefixing an empty string converts the count to text; a null count shows "null".
        tvPassengerCount.text = "" + entity?.count

        val tvApplyReason = findViewById<TextView>(R.id.tv_car_reservation_reason)
        tvApplyReason.text = entity?.describ
        val tvApplyPhone = findViewById<TextView>(R.id.tv_car_reservation_applyer_phone)
        tvApplyPhone.text = entity?.phone
        val tvPassengers = findViewById<TextView>(R.id.tv_car_reservation_passengers)
        tvPassengers.text = entity?.names
        val tvApplyer = findViewById<TextView>(R.id.tv_car_reservation_applyer)
        tvApplyer.text = entity?.applyUsers?.name
        val tvApplyTime = findViewById<TextView>(R.id.tv_car_reservation_apply_time)
        tvApplyTime.text = entity?.applyTime
    }

    /**
     * Shown only for state 6. An empty evaluation leaves the view's previous text in place.
     */
    private fun bindServiceEvaInfo() {
        if (!TextUtils.isEmpty(entity?.eva)) {
            val tvServiceEvaContent = findViewById<TextView>(R.id.tvServiceEvaContent)
            tvServiceEvaContent.text = entity?.eva
        }

        // A null stars value throws here; a negative value leaves the rating bar unchanged.
        if (entity!!.stars!! >= 0) {
            val ratingBar = findViewById<XLHRatingBar>(R.id.ratingBar)
            ratingBar.setRating(entity!!.stars!!)
        }
    }

    /**
     * Labels are concatenated with the car's fields, so a missing car shows "null" after each
     * label.
     */
    private fun bindCarInfo() {
        val carEntity = entity
        val tv_car_reservation_car_name = findViewById<TextView>(R.id.tv_car_reservation_car_name)
        tv_car_reservation_car_name.text = "车辆名称：" + carEntity?.car?.name
        val tv_car_reservation_car_type = findViewById<TextView>(R.id.tv_car_reservation_car_type)
        tv_car_reservation_car_type.text = "车辆类型：" + carEntity?.car?.type
        val tv_car_reservation_car_number = findViewById<TextView>(R.id.tv_car_reservation_car_number)
        tv_car_reservation_car_number.text = "车牌号：" + carEntity?.car?.carNum
        val tv_car_reservation_car_capacity = findViewById<TextView>(R.id.tv_car_reservation_car_capacity)
        tv_car_reservation_car_capacity.text = "载客人数：" + carEntity?.car?.capacity

        // The driver-return reason view is the only view this method hides or shows, and it is set
        // on every call so a rebind from state 5 to another state hides it.
        if (carEntity?.state == 5) {
            //重新派车，显示司机更换理由
            val tvCarApprovalDriverReason = findViewById<TextView>(R.id.tv_car_reservation_driver_reason)
            tvCarApprovalDriverReason.visibility = View.VISIBLE
            val tv_car_approval_driver_reason = findViewById<TextView>(R.id.tv_car_reservation_driver_reason)
            tv_car_approval_driver_reason.text = "退回原因：" + carEntity?.driverReason
        } else {
            val tvCarApprovalDriverReason = findViewById<TextView>(R.id.tv_car_reservation_driver_reason)
            tvCarApprovalDriverReason.visibility = View.GONE
        }

        // Car images are refreshed every time car info is bound.
        bindBannerData()
    }

    private fun bindBannerData() {
        // With no images, the counter is hidden and a placeholder background is used, and the
        // method returns before the banner is configured or started.
        if (entity?.car?.imgPaths == null || entity!!.car!!.imgPaths!!.size <= 0) {
            val tvCarApprovalIndicatorNum = findViewById<TextView>(R.id.tv_car_reservation_indicator_num)
            tvCarApprovalIndicatorNum.visibility = View.GONE
            val banner = findViewById<Banner>(R.id.banner)
            banner?.setBackgroundResource(R.drawable.no_banner)
            return
        }
        val tvCarApprovalIndicatorNum = findViewById<TextView>(R.id.tv_car_reservation_indicator_num)
        tvCarApprovalIndicatorNum.visibility = View.VISIBLE
        // Paths are handed to the banner as they are; GlideImageLoader decides how each is loaded.
        findViewById<Banner>(R.id.banner)?.setImages(entity?.car?.imgPaths)?.setImageLoader(GlideImageLoader())
        //设置指示器的位置，小点点，左中右
        findViewById<Banner>(R.id.banner)?.setIndicatorGravity(7)
        findViewById<Banner>(R.id.banner)?.setBannerStyle(0)
        findViewById<Banner>(R.id.banner)?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Only written on a page change, so until then the counter keeps its layout text.
                // Position is zero-based: the first of three images shows "1/3".
                findViewById<TextView>(R.id.tv_car_reservation_indicator_num).text = "" + (position + 1) + "/" + entity?.car?.imgPaths?.size
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Autoplay is switched off before start so the banner starts without auto-scrolling.
        findViewById<Banner>(R.id.banner)?.isAutoPlay(false)
        findViewById<Banner>(R.id.banner)?.start()
        // The URL list is rebuilt on each click from the current entity, so it matches what was
        // bound last.
        findViewById<Banner>(R.id.banner)?.setOnBannerListener { position ->
            val list = ArrayList<String>()
            for (bean in entity!!.car!!.imgPaths!!) {
                // Each path is prefixed with the image base URL; a null path produces a URL ending
                // in "null".
                list.add(NetConfig.BASE_IMG_URL + bean?.path)
            }

            //item click
            val intent = Intent(this@CarApprovalDetailActivity, ShowBigImageActivity::class.java)
            intent.putExtra("images", list as Serializable)
            // The viewer opens at the tapped image, using the banner's position.
            intent.putExtra("index", position)
            startActivity(intent)
        }
    }

    /**
     * Same label-plus-field pattern as bindCarInfo; a missing driver shows "null" after each
     * label.
     */
    private fun bindDriverInfo() {
        val carEntity = entity
        val tv_car_reservation_driver_name = findViewById<TextView>(R.id.tv_car_reservation_driver_name)
        tv_car_reservation_driver_name.text = "司机姓名：" + carEntity?.driver?.name
        val tv_car_reservation_driver_type = findViewById<TextView>(R.id.tv_car_reservation_driver_type)
        tv_car_reservation_driver_type.text = "驾照类型：" + carEntity?.driver?.type
        val tv_car_reservation_driver_number = findViewById<TextView>(R.id.tv_car_reservation_driver_number)
        tv_car_reservation_driver_number.text = "证件编号：" + carEntity?.driver?.driNum
        val tv_car_reservation_driver_phone = findViewById<TextView>(R.id.tv_car_reservation_driver_phone)
        tv_car_reservation_driver_phone.text = "联系电话：" + carEntity?.driver?.phone
    }

    /**
     * Any CarApplyEntity posted on the default bus replaces the one shown, with no check that its
     * id matches; a null item leaves entity null before rebinding.
     */
    @Subscribe
    fun onEvent(item: CarApplyEntity?) {
        entity = item
        bindData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }
}

/*
 * Shows one car-use application passed in through the launching intent, lets the driver confirm or
 * return it, and refreshes the screen from the server's reply. initData reads the "item" extra
 * into entity, loads that day's trips only when the state is 2, then calls bindData, which sets
 * section visibility by state and fills the trip, car, banner and driver views. Both driver
 * buttons end in updateCarState, whose success callback replaces entity and runs bindData again.
 * entity is the one piece of state every binder reads, so it must be set before any binding runs.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.config.NetConfig
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.adapter.MyDayTripAdapter
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.CarApplyEntity
import com.sylevo.intelligentteach.oaoffice.entity.CarApplyListEntity
import com.sylevo.intelligentteach.oaoffice.entity.ImgPathsBean
import com.sylevo.intelligentteach.oaoffice.param.CarApprovalParam
import com.sylevo.intelligentteach.oaoffice.param.CarUpdateApplyParam
import com.sylevo.intelligentteach.oaoffice.widget.GlideImageLoader
import com.sylevo.intelligentteach.oaoffice.widget.SpaceItemDecoration
import com.sylevo.intelligentteach.oaoffice.widget.ratingbar.XLHRatingBar
import com.sylevo.intelligentteach.utils.DensityUtil
import com.youth.banner.Banner
import com.youth.banner.BannerConfig

import org.greenrobot.eventbus.EventBus

/**
 * 我的出行申请详情/派车详情
 */
class MyTravelDetailActivity : TitlebarActivity(), View.OnClickListener {
    /**
     * Created on the first return tap and reused after that; its view is inflated only once, so
     * text typed into the reason field stays between openings.
     */
    private var dialog: AlertDialog? = null
    private var entity: CarApplyEntity? = null

    /**
     * Handles only the dispatch-info label. The view is matched by identity against a fresh
     * lookup, and each tap swaps the section between shown and hidden and flips the arrow icon to
     * match.
     */
    override fun onClick(v: View?) {
        if(v===findViewById<LinearLayout>(R.id.llytDispatchInfoLabel)){
            val layoutDispatch= findViewById<LinearLayout>(R.id.llytDispatchInfo)
            // The section's starting visibility comes from the layout, so the first tap opens it
            // only if the layout starts it as GONE.
            if(layoutDispatch.visibility == View.GONE){
                findViewById<ImageView>(R.id.iv_my_travel_arrow).setImageResource(R.drawable.ic_blue_arrow_up)
                findViewById<LinearLayout>(R.id.llytDispatchInfo).visibility = View.VISIBLE
            }
            else{
                findViewById<ImageView>(R.id.iv_my_travel_arrow).setImageResource(R.drawable.ic_blue_arrow_down)
                findViewById<LinearLayout>(R.id.llytDispatchInfo).visibility = View.GONE
            }
        }
    }

    override fun getLayoutResID():Int{
        return R.layout.oa_activity_my_travel_detail
    }

    override fun initView() {
        super.initView()
        // Disabled so the stars only display the stored rating and cannot be changed by the user.
        findViewById<XLHRatingBar>(R.id.ratingBar).isEnabled = false
        // With nested scrolling off, the list does not pass nested scroll events to a parent view.
        findViewById<RecyclerView>(R.id.rvDayTrip).isNestedScrollingEnabled = false
        // Adds an 8 dp gap between trip rows, converted to pixels for the current screen density.
        findViewById<RecyclerView>(R.id.rvDayTrip).addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(8, this)))
        findViewById<LinearLayout>(R.id.llytDispatchInfoLabel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_my_travel_dial_phone).setOnClickListener {
            // entity is read when the button is tapped, so after a refresh the dialer gets the
            // latest applicant phone number.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${entity?.phone}"))
            startActivity(intent)
        }

        findViewById<TextView>(R.id.tvDriverConfirm).setOnClickListener { //司机调度确认
            // State 4 matches the in-travel branch of bindData, so after a successful reply the
            // buttons, day-trip list and phone row are hidden.
            updateCarState(4, null)
        }

        findViewById<TextView>(R.id.tvDriverReturn).setOnClickListener {
            showDialog()
        }
    }

    //驳回调度
    private fun showDialog() {
        if (dialog == null) {
            dialog = AlertDialog.Builder(this).create()
            val view = View.inflate(this, R.layout.layout_edittext, null)
            val viewTitle = view.findViewById<TextView>(R.id.tv_tip)
            val etReason = view.findViewById<EditText>(R.id.etRejectDispatchCarReason)
            viewTitle.text = "请详细说明退回原因"
            dialog?.setView(view)
            dialog?.setButton(DialogInterface.BUTTON_NEGATIVE, "取消") { dialogInterface, _ -> dialogInterface?.dismiss() }
            dialog?.setButton(DialogInterface.BUTTON_POSITIVE, "确定") { dialogInterface, _ ->
                dialogInterface?.dismiss()
                // The reason is trimmed. A blank reason still sends state 5, but updateCarState
                // then leaves driverReason unset.
                val reason = etReason.text.toString().trim()
                updateCarState(5, reason)
            }
        }
        dialog?.show()

    }


    /**
     * 更新用车状态，驳回时需要传入reason
     */

    private fun updateCarState(state: Int, reason: String?) {
        // Precondition: entity and its id must be non-null, because the !! throws a
        // NullPointerException before any request is sent.
        var param = CarUpdateApplyParam()
        param.applyId = entity?.id!!.toInt()
        param.state = state
        // isEmpty is true for both null and "", so a confirm (null) and a blank return both leave
        // driverReason unset.
        if (!TextUtils.isEmpty(reason))
            param.driverReason = reason
        OAApi.getInstance().carApplyUpdate(param, object : ResponseRetrofitCallBack<CarApplyEntity>(this@MyTravelDetailActivity, true) {
            override fun onSuccess(t: CarApplyEntity?) {
                // The updated entity is posted for other EventBus subscribers. It is stored before
                // bindData runs, because every binder reads this field.
                EventBus.getDefault().post(t)
                entity = t
                bindData()
            }
        })
    }

    override fun initData() {
        super.initData()
        // initData is the only place entity gets its starting value. The cast allows null, and a
        // missing extra makes the later !! calls throw.
        entity = intent.getParcelableExtra("item") as CarApplyEntity?
        if (entity?.state == 2) { //只有调度时才加载我的日程安排
            loadMyDayTrip()
        }
        bindData()
    }

    /**
     *
     * 加载我的日程安排
     */
    private fun loadMyDayTrip() {
        var param = CarApprovalParam()
        param.page = 1
        // Requests only the first page, with up to 100 trips. No later pages are fetched.
        param.pageSize = 100
        param.state = "0"
        param.isDriver = true
        // Takes the first ten characters of useTime and turns slashes into dashes. sday and eday
        // are equal, so the query covers only that one day. A useTime shorter than ten characters
        // throws here.
        param.sday = entity?.useTime?.substring(0, 10)?.replace("/", "-")
        param.eday = entity?.useTime?.substring(0, 10)?.replace("/", "-")
        OAApi.getInstance().getApplyCarList(param, object : ResponseRetrofitCallBack<CarApplyListEntity>(this@MyTravelDetailActivity, true) {
            override fun onSuccess(t: CarApplyListEntity?) {
                bindMyDayTripData(t?.list)
            }

            // Adds nothing to the base handling, so on failure the list simply stays without an
            // adapter.
            override fun onFailure(message: String?) {
                super.onFailure(message)
            }
        })

    }

    /**
     * States other than 2, 4, 5 and 6 keep whatever visibility the layout or an earlier bind left.
     * Only state 6 shows the evaluation block. The text fields below are filled for every state.
     */
    private fun bindData() {
        findViewById<TextView>(R.id.tv_my_travel_state).text = entity?.stateStr
        if (entity?.state == 2) {  //待调度
            findViewById<LinearLayout>(R.id.layoutMyDayTrip).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llyt_bottom_btns).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llytApplyerPhone).visibility = View.VISIBLE
        } else if (entity?.state == 4) { //正在出行中
            findViewById<LinearLayout>(R.id.layoutMyDayTrip).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llyt_bottom_btns).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llytApplyerPhone).visibility = View.GONE
        } else if (entity?.state == 5) { //已驳回
            findViewById<LinearLayout>(R.id.layoutMyDayTrip).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llytApplyerPhone).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llyt_bottom_btns).visibility = View.GONE
        } else if ( entity?.state == 6) {
            findViewById<LinearLayout>(R.id.layoutMyDayTrip).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llyt_bottom_btns).visibility = View.GONE
            findViewById<View>(R.id.rlytServiceEvaInfo).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llytApplyerPhone).visibility = View.GONE
            bindServiceEvaInfo()
        }

        // Shown as "start~end". A null part appears as the text "null" inside the template.
        findViewById<TextView>(R.id.tv_my_travel_title).text = "${entity?.startLoc}~${entity?.endLoc}"
        findViewById<TextView>(R.id.tv_my_travel_usetime).text = entity?.useTime
        findViewById<TextView>(R.id.tv_my_travel_count).text = "${entity?.count}"
        findViewById<TextView>(R.id.tv_my_travel_reason).text = entity?.describ
        findViewById<TextView>(R.id.tv_my_travel_applyer_phone).text = entity?.phone
        findViewById<TextView>(R.id.tv_my_travel_passengers).text = entity?.names
        findViewById<TextView>(R.id.tv_my_travel_applytime).text = entity?.applyTime
        findViewById<TextView>(R.id.tv_my_travel_applyer).text = entity?.applyUsers?.name
        findViewById<TextView>(R.id.tv_my_travel_dispatch_car_info).text = entity?.car?.name
        bindCarInfo()
        bindDriverInfo()
    }

    private fun bindMyDayTripData(list: List<CarApplyEntity>?) {
        // A null list leaves the RecyclerView without an adapter, while an empty list sets an
        // adapter that has no rows.
        if (list == null) return
        findViewById<RecyclerView>(R.id.rvDayTrip).adapter = MyDayTripAdapter(R.layout.oa_list_item_my_day_trip, list)
    }

    private fun bindServiceEvaInfo() {
        if (!TextUtils.isEmpty(entity?.eva))
            findViewById<TextView>(R.id.tvServiceEvaContent).text = entity?.eva
        // stars must be non-null because of the !!. A negative value leaves the rating bar as it
        // was.
        if (entity?.stars!! >= 0)
            findViewById<XLHRatingBar>(R.id.ratingBar).rating = entity?.stars!!
    }

    private fun bindCarInfo() {
        findViewById<TextView>(R.id.tv_car_reservation_car_name).text = "车辆名称：${entity?.car?.name}"
        findViewById<TextView>(R.id.tv_car_reservation_car_type).text = "车辆类型：${entity?.car?.type}"
        findViewById<TextView>(R.id.tv_car_reservation_car_number).text = "车牌号：${entity?.car?.carNum}"
        findViewById<TextView>(R.id.tv_car_reservation_car_capacity).text = "载客人数：${entity?.car?.capacity.toString()}"
        // The driver's return reason is shown only in state 5 and is hidden for every other state.
        if (entity?.state == 5) {  //判断是否驳回
            findViewById<TextView>(R.id.tv_car_reservation_driver_reason).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_car_reservation_driver_reason).text = "退回原因：${entity?.driverReason}"
        } else {
            findViewById<TextView>(R.id.tv_car_reservation_driver_reason).visibility = View.GONE
        }
        bindBannerData()
    }

    private fun bindBannerData() {
        // When the image list is null or empty, the counter is hidden and the banner shows the
        // placeholder background instead of images.
        if (entity?.car?.imgPaths == null || entity?.car?.imgPaths!!.size <= 0) {
            findViewById<TextView>(R.id.tv_car_reservation_indicator_num).visibility = View.GONE
            findViewById<Banner>(R.id.banner)?.setBackgroundResource(R.drawable.no_banner)
        } else {
            findViewById<TextView>(R.id.tv_car_reservation_indicator_num).visibility = View.VISIBLE
            findViewById<Banner>(R.id.banner)?.setImages(entity?.car?.imgPaths)?.setImageLoader(GlideImageLoader())
            findViewById<Banner>(R.id.banner)?.setIndicatorGravity(BannerConfig.RIGHT)
            // NOT_INDICATOR turns off the banner's built-in indicator, so the separate counter
            // text view shows the page position instead.
            findViewById<Banner>(R.id.banner)?.setBannerStyle(BannerConfig.NOT_INDICATOR)
            findViewById<Banner>(R.id.banner)?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    // position starts at 0, so the second of three images reads "2/3". The counter
                    // changes only on a page change, so its first text comes from the layout.
                    findViewById<TextView>(R.id.tv_car_reservation_indicator_num).text = "${position + 1}/${entity?.car?.imgPaths?.size}"
                }
            })
            // Autoplay is turned off before start(), so pages move only when the user swipes.
            findViewById<Banner>(R.id.banner)?.isAutoPlay(false)
            findViewById<Banner>(R.id.banner)?.start()
            // Each stored path gets NetConfig.BASE_IMG_URL in front of it, and the tapped position
            // is passed as "index" so the viewer opens on that image.
            findViewById<Banner>(R.id.banner)?.setOnBannerListener {
                val images = ArrayList<String>()
                for (imgBean: ImgPathsBean? in entity?.car?.imgPaths!!) {
                    images.add(NetConfig.BASE_IMG_URL + imgBean?.path)
                }
                val intent = Intent(this@MyTravelDetailActivity, ShowBigImageActivity::class.java)
                intent.putExtra("images", images)
                intent.putExtra("index", it)
                startActivity(intent)
            }
        }
    }

    /**
     * Each line is a label plus a driver field, and a missing driver or field prints as "null".
     */
    private fun bindDriverInfo() {
        findViewById<TextView>(R.id.tv_car_reservation_driver_name).text = "司机姓名：${entity?.driver?.name}"
        findViewById<TextView>(R.id.tv_car_reservation_driver_type).text = "驾照类型：${entity?.driver?.type}"
        findViewById<TextView>(R.id.tv_car_reservation_driver_number).text = "证件编号：${entity?.driver?.driNum}"
        findViewById<TextView>(R.id.tv_car_reservation_driver_phone).text = "联系电话：${entity?.driver?.phone}"
    }

}

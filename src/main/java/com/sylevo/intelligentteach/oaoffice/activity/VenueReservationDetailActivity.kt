/*
 * Shows one venue reservation, passed in as the Parcelable extra "item", and lets the user
 * withdraw it. initView attaches the undo button to venueApplyCancel. initData then reads the
 * entity, shows that button only for state 1, hides the applicant rows and fills the text views.
 * venueApplyCancel sends the entity's id to OAApi. On success it marks the screen as withdrawn and
 * posts an empty VenueApplyEntity on the default EventBus, so subscribers know something changed.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.VenueApplyEntity
import org.greenrobot.eventbus.EventBus

/**
 * 场地预订申请详情
 */
class VenueReservationDetailActivity : TitlebarActivity() {
    /**
     * Set once in initData. venueApplyCancel reads its id, so the button only works after initData
     * has run.
     */
    private var entity: VenueApplyEntity? = null
    override fun getLayoutResID(): Int {
        return R.layout.oa_activity_venue_reservation_detail
    }

    override fun initView() {
        super.initView()
        findViewById<Button>(R.id.btnUndo).setOnClickListener {
            venueApplyCancel()
        }
    }

    override fun initData() {
        super.initData()
        entity = intent.getParcelableExtra("item")
        // State 1 is the only value that shows the undo button. Every other state, and a null
        // entity, hides it.
        if (entity?.state == 1) {
            findViewById<Button>(R.id.btnUndo).visibility = View.VISIBLE
        } else {
            findViewById<Button>(R.id.btnUndo).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_venue_reservation_applyer).visibility = View.GONE
        findViewById<TextView>(R.id.tv_venue_reservation_applyer_label).visibility = View.GONE
        findViewById<TextView>(R.id.tv_venue_reservation_title).text = entity?.venueName
        // Joins the date with the time range, e.g. cdate "2", stime "08:00" and etime "10:00" give
        // "2 08:00~10:00".
        findViewById<TextView>(R.id.tv_venue_reservation_datetime).text = "${entity?.cdate} ${entity?.stime}~${entity?.etime}"
        findViewById<TextView>(R.id.tv_venue_reservation_status).text = entity?.getStateStr(entity?.state!!)
        findViewById<TextView>(R.id.tv_venue_reservation_count).text = "${entity?.num}"
        findViewById<TextView>(R.id.tv_venue_reservation_phone).text = entity?.phone
        findViewById<TextView>(R.id.tv_venue_reservation_reason).text = entity?.describ
        findViewById<TextView>(R.id.tv_venue_reservation_apply_time).text = entity?.applyTime
        findViewById<TextView>(R.id.tv_venue_reservation_res).text = entity?.resDataStr
    }

    private fun venueApplyCancel() {
        // Builds the JSON body by hand, e.g. id 42 gives {"applyId":42}.
        val params: String = "{\"applyId\":${entity?.id}}"
        OAApi.getInstance().venueApplyCancel(params, object : ResponseRetrofitCallBack<String>(this, true) {
            override fun onSuccess(t: String?) {
                // Only reached on success, so a failed call leaves the button and the status text
                // unchanged.
                findViewById<Button>(R.id.btnUndo).visibility = View.GONE
                findViewById<TextView>(R.id.tv_venue_reservation_status).text = "已撤销"
                // The posted entity carries no data and only serves as a change signal to EventBus
                // subscribers.
                EventBus.getDefault().post(VenueApplyEntity())
            }
        })
    }
}

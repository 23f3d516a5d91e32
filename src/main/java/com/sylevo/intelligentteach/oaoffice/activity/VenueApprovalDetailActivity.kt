/*
 * Shows the details of a venue reservation passed in the intent and, while its state is 1, lets
 * the user approve or refuse it. Either button sends the chosen state and the reservation id to
 * the server. On success the buttons are hidden, the status label shows the new state, and an
 * empty VenueApprovalEntity is posted on EventBus for any subscriber.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import android.text.TextUtils
import android.view.View

import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.VenueApprovalEntity

import kotlinx.android.synthetic.main.oa_activity_venue_approval_detail.*

import org.greenrobot.eventbus.EventBus

class VenueApprovalDetailActivity : TitlebarActivity() {
    private var entity: VenueApprovalEntity? = null
    override fun getLayoutResID(): Int {
        return R.layout.oa_activity_venue_approval_detail
    }

    override fun initView() {
        super.initView()
        tvApprovalPass.setOnClickListener {
            // Approval sends state 2 and refusal sends state 3.
            updateApprovalState(2)
        }
        tvApprovalRefuse.setOnClickListener {
            updateApprovalState(3)
        }
    }

    private fun updateApprovalState(state: Int) {
        // Builds the JSON body by hand; for example, id 12 and state 3 give
        // {"applyId":12,"state":3}.
        val param = "{\"applyId\":" + entity?.id + "," +
                "\"state\"" + ":" + state + "}"
        OAApi.getInstance().venueApproval(param, object : ResponseRetrofitCallBack<Any>(this, true) {

            override fun onSuccess(t: Any?) {
                layoutBtn.visibility = View.GONE
                tv_venue_reservation_status.text = entity?.getStateStr(state)
                EventBus.getDefault().post(VenueApprovalEntity())
            }
        })
    }

    override fun initData() {
        super.initData()
        entity = intent.getParcelableExtra<VenueApprovalEntity>("item")
        // The action buttons stay visible only for state 1; a missing entity or a null state also
        // hides them.
        if (entity?.state != 1) {
            layoutBtn.visibility = View.GONE
        }
        tv_venue_reservation_title.text = entity?.venueName
        // Date and time are shown only when cdate is non-empty.
        if (!TextUtils.isEmpty(entity?.cdate)) {
            tv_venue_reservation_datetime.text = entity?.cdate + " " + entity?.stime + "~" + entity?.etime
        }
        tv_venue_reservation_applyer.text = entity?.uname
        // The state must be non-null whenever an entity is present, or the non-null assertion
        // throws.
        tv_venue_reservation_status.text = entity?.let { entity?.getStateStr(it.state!!) }
        tv_venue_reservation_count.text = entity?.num.toString() + ""
        tv_venue_reservation_phone.text = entity?.phone
        tv_venue_reservation_reason.text = entity?.describ
        tv_venue_reservation_apply_time.text = entity?.applyTime
        tv_venue_reservation_res.text = entity?.resDataStr

    }

}

/*
 * Collects a car booking form, checks its required fields and submits it. Tapping the use-time row
 * opens a date-time picker that writes the picked text back into that row. Tapping submit hides
 * the keyboard and runs the checks, which stop at the first empty required field and show a toast.
 * A complete form becomes a CarApplyParam that applySave sends through OAApi, and a successful
 * reply clears every input so the form can be filled again.
 */
package com.sylevo.intelligentteach.oaoffice.fragment

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.sylevo.intelligentteach.base.TitlebarFragment
import com.sylevo.intelligentteach.callback.OnDateSelectCallback
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.param.CarApplyParam
import com.sylevo.intelligentteach.oaoffice.widget.CommonInputLayout
import com.sylevo.intelligentteach.utils.DateTimePickerUtil
import com.sylevo.intelligentteach.utils.SysUtil
import kotlinx.android.synthetic.main.oa_fragment_car_reservation.*
import java.util.Date

class CarReservationFragment : TitlebarFragment() {

    override fun getLayoutResID(): Int {
        return R.layout.oa_fragment_car_reservation
    }

    override fun initView() {
        super.initView()
        layoutUseTime.setOnClickListener { v ->
            SysUtil.hideSoftInput(activity as Activity, v)
            DateTimePickerUtil.showDateTimePicker(activity as Context,object :OnDateSelectCallback{
                override fun onDateSelect(date: Date?, s: String?, view: View?) {
                    // The row stores the picker's formatted string s, not the Date, and that
                    // string is what later goes out as useTime.
                    layoutUseTime.setContent(s)
                }

            })
        }
        btnSubmit.setOnClickListener { v ->
            SysUtil.hideSoftInput(activity as Activity, v)
            checkValueNotNull()
        }
    }

    /**
     * Checks run in form order: use time, start, destination, passenger count, then phone. Each
     * returns at the first empty value, so a tap shows at most one toast. Passenger names and the
     * reason text are never checked and may be sent empty.
     */
    private fun checkValueNotNull() {
        val useTime = layoutUseTime.getContent()
        if (TextUtils.isEmpty(useTime)) {
            val activity = activity
            // activity is null once the fragment is detached; the toast is then skipped, but the
            // method still returns without submitting.
            if (activity != null) {
                Toast.makeText(activity, "请选择发车时间", Toast.LENGTH_SHORT).show()
            }
            return
        }
        val startLoc = layoutSLocation.getContent()
        if (TextUtils.isEmpty(startLoc)) {
            val activity = activity
            if (activity != null) {
                Toast.makeText(activity, "请输入出发地点", Toast.LENGTH_SHORT).show()
            }
            return
        }
        val endLoc = layoutELocation.getContent()
        if (TextUtils.isEmpty(endLoc)) {
            val activity = activity
            if (activity != null) {
                Toast.makeText(activity, "请输入目的地点", Toast.LENGTH_SHORT).show()
            }
            return
        }
        val count = layoutPassengerCount.getContent()
        if (TextUtils.isEmpty(count)) {
            val activity = activity
            if (activity != null) {
                Toast.makeText(activity, "请输入人数", Toast.LENGTH_SHORT).show()
            }
            return
        }
        val names = layoutPassengerNames.getContent()
        val phone = layoutPhone.getContent()
        if (TextUtils.isEmpty(phone)) {
            val activity = activity
            if (activity != null) {
                Toast.makeText(activity, "请输入联系方式", Toast.LENGTH_SHORT).show()
            }
            return
        }
        val reason = etCarReservationReason.getText().toString()

        val param = CarApplyParam()
        param.useTime = useTime
        param.startLoc = startLoc
        param.endLoc = endLoc
        // The count is sent as a number, so "3" from the input becomes 3.
        param.count = Integer.parseInt(count)
        param.names = names
        param.phone = phone
        param.describ = reason
        applySave(param)
    }

    /**
     * The callback is built with the hosting activity and only overrides onSuccess, so the inputs
     * are cleared only after a successful reply.
     */
    private fun applySave(param: CarApplyParam) {
        OAApi.getInstance().carAddApply(param, object : ResponseRetrofitCallBack<String>(activity, true) {
            override fun onSuccess(t: String?) {
                val activity = this@CarReservationFragment.activity
                if (activity != null) {
                    Toast.makeText(activity, "申请成功", Toast.LENGTH_SHORT).show()
                }
                // The reply can arrive after the view is destroyed, and the synthetic view lookups
                // below need a live view. The toast above can still show, but clearing stops here.
                if (this@CarReservationFragment.view == null) return
                //清空数据
                layoutUseTime.clearContent()
                layoutSLocation.clearContent()
                layoutELocation.clearContent()
                layoutPassengerCount.clearContent()
                layoutPassengerNames.clearContent()
                layoutPhone.clearContent()
                etCarReservationReason.setText("")
            }
        })
    }

    override fun initData() {
        super.initData()

    }

    companion object {

        /**
         * Sets canBack from the argument and returns a new instance; nothing is stored in
         * arguments.
         */
        fun newInstance(isFromServiceValue: Boolean): CarReservationFragment {
            val fragment = CarReservationFragment()
            canBack = isFromServiceValue
            return fragment
        }
    }
}

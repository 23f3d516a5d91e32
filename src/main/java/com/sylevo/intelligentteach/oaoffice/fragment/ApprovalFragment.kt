/*
 * Shows an approval list with four filter rows: type, status, start time and end time. initView
 * routes their clicks to onClick. onClick opens either an action-sheet picker or a date picker,
 * and the picker writes the user's choice back into a label. initData gets the ApprovalViewModel,
 * fills the status and type labels from its lists at the remembered positions, and loads a fixed
 * three-item list. The position of a tapped row in that list picks which detail activity opens.
 * Each action sheet is built on first use and then reused, with its data and click listener set
 * again every time it opens.
 */
package com.sylevo.intelligentteach.oaoffice.fragment

import android.arch.lifecycle.ViewModelProviders
import android.view.View
import com.sylevo.intelligentteach.base.TitlebarFragment
import com.sylevo.intelligentteach.callback.OnDateSelectCallback
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.activity.ApprovalLeaveDetailActivity
import com.sylevo.intelligentteach.oaoffice.activity.ApprovalRepairDetailActivity
import com.sylevo.intelligentteach.oaoffice.activity.ApprovalReservationDetailActivity
import com.sylevo.intelligentteach.oaoffice.adapter.ApprovalAdapter
import com.sylevo.intelligentteach.oaoffice.entity.Option
import com.sylevo.intelligentteach.oaoffice.viewmodel.ApprovalViewModel
import com.sylevo.intelligentteach.oaoffice.widget.ActionSheetPopupWindow
import com.sylevo.intelligentteach.oaoffice.widget.SpaceItemDecoration
import com.sylevo.intelligentteach.utils.ActivityHelper
import com.sylevo.intelligentteach.utils.DateTimePickerUtil
import com.sylevo.intelligentteach.utils.DensityUtil
import kotlinx.android.synthetic.main.oa_fragment_approval.*
import java.util.Date

class ApprovalFragment : TitlebarFragment(), View.OnClickListener {
    private var approvalViewModel: ApprovalViewModel? = null
    private var lastStatusSelectPosition = 0
    private var lastTypeSelectPosition = 0
    private var mActionSheetStatusDialog: ActionSheetPopupWindow<Option>? = null
    private var mActionSheetTypeDialog: ActionSheetPopupWindow<Option>? = null

    companion object {
        /**
         * The flag goes into canBack from the companion rather than onto the new instance, and the
         * returned fragment carries no arguments.
         */
        fun newInstance(isFromServiceValue: Boolean): ApprovalFragment {
            val fragment = ApprovalFragment()
            canBack = isFromServiceValue
            return fragment
        }
    }

    /**
     * Clicks are matched by view identity against the four filter rows, so any other view that has
     * this listener is ignored.
     */
    override fun onClick(v: View) {
        when {
            v == approval_llyt_type -> {
                showTypeOptionPicker()
            }
            v == approval_llyt_status -> {
                showStatusOptionPicker()
            }
            v == approval_llyt_start_time -> {
                showTimePicker(true)
            }
            v == approval_llyt_end_time -> {
                showTimePicker(false)
            }
        }
    }

    private fun showTimePicker(isStart: Boolean) {
        // isStart is captured by the callback and decides which of the two labels receives the
        // formatted dateStr.
        DateTimePickerUtil.showDatePicker(activity, object : OnDateSelectCallback {
            override fun onDateSelect(date: Date?, dateStr: String?, view: View?) {
                if (isStart) {
                    approval_tv_start_time.text = dateStr
                } else {
                    approval_tv_end_time.text = dateStr
                }
            }
        })
    }

    /**
     * 展示状态选择
     */
    private fun showStatusOptionPicker() {
        // The list is read from the ViewModel on every open, so a reused sheet always shows the
        // ViewModel's current list.
        val statusList = approvalViewModel?.repairStatusList
        if (mActionSheetStatusDialog == null) {
            mActionSheetStatusDialog = ActionSheetPopupWindow(activity, "审批状态", statusList)
        } else {
            mActionSheetStatusDialog?.setDataList(statusList)
        }
        // The listener is replaced on every open so that it closes over the statusList read in
        // this call.
        mActionSheetStatusDialog?.setOnItemClickListener(object : ActionSheetPopupWindow.OnItemClickListener {
            override fun onItemClick(position: Int) {
                approval_tv_status.text = statusList?.get(position)?.name
                // Clears the old check before setting the new one, so only one entry stays
                // checked. For example, with last = 0 and a tap on 2, item 0 is unchecked, item 2
                // is checked and last becomes 2. Tapping the same entry again unchecks it and then
                // checks it again.
                statusList?.get(lastStatusSelectPosition)?.isChecked = false
                statusList?.get(position)?.isChecked = true
                lastStatusSelectPosition = position
            }
        })
        // The sheet is shown against the host activity's decor view.
        mActionSheetStatusDialog?.showdialog(activity?.window?.decorView)
    }

    /**
     * 展示请假类型选择
     */
    private fun showTypeOptionPicker() {
        // Follows the same reuse pattern as the status picker, with its own list, position and
        // sheet.
        val typeList = approvalViewModel?.typeList
        if (mActionSheetTypeDialog == null) {
            mActionSheetTypeDialog = ActionSheetPopupWindow(activity, "请假类型", typeList)
        }else {
            mActionSheetTypeDialog?.setDataList(typeList)
        }
        mActionSheetTypeDialog?.setOnItemClickListener(object : ActionSheetPopupWindow.OnItemClickListener {
            override fun onItemClick(position: Int) {
                approval_tv_type.text = typeList?.get(position)?.name
                // Moves the single checked mark from lastTypeSelectPosition to the tapped position
                // before recording that position.
                typeList?.get(lastTypeSelectPosition)?.isChecked = false
                typeList?.get(position)?.isChecked = true
                lastTypeSelectPosition = position
            }
        })
        mActionSheetTypeDialog?.showdialog(activity?.window?.decorView)
    }

    override fun getLayoutResID() = R.layout.oa_fragment_approval

    override fun initView() {
        super.initView()
        rvApproval.addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(10, activity)))
        approval_llyt_type.setOnClickListener(this)
        approval_llyt_status.setOnClickListener(this)
        approval_llyt_start_time.setOnClickListener(this)
        approval_llyt_end_time.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        // Scoping the ViewModel to this fragment keeps the same lists, and their checked flags,
        // across configuration changes.
        approvalViewModel = ViewModelProviders.of(this).get(ApprovalViewModel::class.java)
        // lastStatusSelectPosition and lastTypeSelectPosition start at 0, so before any pick the
        // labels show the first entry of each list.
        approval_tv_status.text = approvalViewModel?.repairStatusList?.get(lastStatusSelectPosition)?.name
        approval_tv_type.text = approvalViewModel?.typeList?.get(lastTypeSelectPosition)?.name
        val dataList = arrayListOf("1", "2", "3")
        val adapter = ApprovalAdapter(R.layout.oa_list_item_approval, dataList)
        rvApproval.adapter = adapter
        // The row position alone picks the screen: 0 opens leave details, 1 reservation details
        // and 2 repair details. Any other position does nothing.
        adapter.setOnItemClickListener { adapter, view, position ->
            when (position) {
                0 -> ActivityHelper.jumpToActivity(activity, ApprovalLeaveDetailActivity::class.java)
                1 -> ActivityHelper.jumpToActivity(activity, ApprovalReservationDetailActivity::class.java)
                2 -> ActivityHelper.jumpToActivity(activity, ApprovalRepairDetailActivity::class.java)
                else -> {
                }
            }
        }
    }
}

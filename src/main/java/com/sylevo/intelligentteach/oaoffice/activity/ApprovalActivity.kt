/*
 * Lists approval items and lets the user filter them by type, status, start date and end date.
 * Initial labels come from ApprovalViewModel's typeList and repairStatusList at the remembered
 * positions, both zero at start. Tapping a filter row goes through onClick to either a lazily
 * created ActionSheetPopupWindow, reused on later taps, or the date picker. A choice only updates
 * a label and the option check marks; the list keeps its three fixed rows, each opening the leave,
 * reservation or repair detail screen by position.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import android.arch.lifecycle.ViewModelProviders
import android.view.View
import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.callback.OnDateSelectCallback
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.adapter.ApprovalAdapter
import com.sylevo.intelligentteach.oaoffice.entity.Option
import com.sylevo.intelligentteach.oaoffice.viewmodel.ApprovalViewModel
import com.sylevo.intelligentteach.oaoffice.widget.ActionSheetPopupWindow
import com.sylevo.intelligentteach.oaoffice.widget.SpaceItemDecoration
import com.sylevo.intelligentteach.utils.ActivityHelper
import com.sylevo.intelligentteach.utils.DateTimePickerUtil
import com.sylevo.intelligentteach.utils.DensityUtil
import kotlinx.android.synthetic.main.oa_activity_approval.*
import java.util.Date

class ApprovalActivity: TitlebarActivity(),View.OnClickListener {

    private var approvalViewModel : ApprovalViewModel? = null
    /**
     * Index of the currently checked status option; it starts at 0 so the first status becomes the
     * initial label, and onItemClick uses it to uncheck the previous choice.
     */
    private var lastStatusSelectPosition: Int = 0
    private var lastTypeSelectPosition : Int = 0
    /**
     * Created on the first status tap and then kept; later taps only hand it the current list
     * through setDataList.
     */
    private var mActionSheetStatusDialog : ActionSheetPopupWindow<Option>? = null
    private var mActionSheetTypeDialog : ActionSheetPopupWindow<Option>? = null

    override fun getLayoutResID(): Int =
        R.layout.oa_activity_approval

    override fun initView() {
        super.initView()

        rvApproval.addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(10,this)))

        approval_llyt_type.setOnClickListener(this)
        approval_llyt_status.setOnClickListener(this)
        approval_llyt_start_time.setOnClickListener(this)
        approval_llyt_end_time.setOnClickListener(this)

    }

    override fun initData() {
        super.initData()

        approvalViewModel = ViewModelProviders.of(this).get(ApprovalViewModel::class.java)
        // Each label starts with the option at the saved index; a null view model or list leaves
        // the text null.
        approval_tv_status.text = approvalViewModel?.repairStatusList?.get(lastStatusSelectPosition)?.name
        approval_tv_type.text = approvalViewModel?.typeList?.get(lastTypeSelectPosition)?.name


        val list = arrayListOf("1", "2", "3")
        val adapter = ApprovalAdapter(R.layout.oa_list_item_approval, list)
        rvApproval.adapter = adapter
        // Positions 0, 1 and 2 map to the leave, reservation and repair detail screens; any other
        // position does nothing.
        adapter.setOnItemClickListener { adapter, view, position ->
            when(position){
                0-> ActivityHelper.jumpToActivity(this,ApprovalLeaveDetailActivity::class.java)
                1-> ActivityHelper.jumpToActivity(this,ApprovalReservationDetailActivity::class.java)
                2-> ActivityHelper.jumpToActivity(this,ApprovalRepairDetailActivity::class.java)
            }

        }
    }

    /**
     * The clicked view is compared against each registered row, so only the four rows wired in
     * initView reach a picker.
     */
    override fun onClick(v: View) {
        when (v) {
            approval_llyt_type -> showTypeOptionPicker()
            approval_llyt_status -> showStatusOptionPicker()
            approval_llyt_start_time -> showTimePicker(true)
            approval_llyt_end_time -> showTimePicker(false)
        }
    }

    private fun showTimePicker(isStart: Boolean) {
        DateTimePickerUtil.showDatePicker(this, object : OnDateSelectCallback {
            // Only dateStr is used; the Date and view arguments are ignored, and isStart picks
            // which label receives the text.
            override fun onDateSelect(date: Date?, dateStr: String?, view: View?) {
                if (isStart) {
                    approval_tv_start_time.text = dateStr
                } else {
                    approval_tv_end_time.text = dateStr
                }
            }
        })
    }

    private fun showStatusOptionPicker(){
        var statusList = approvalViewModel?.repairStatusList
        if (mActionSheetStatusDialog == null) {
            mActionSheetStatusDialog = ActionSheetPopupWindow(this, "审批状态", statusList)
        } else {
            mActionSheetStatusDialog?.setDataList(statusList)
        }

        mActionSheetStatusDialog?.setOnItemClickListener(object : ActionSheetPopupWindow.OnItemClickListener {
            override fun onItemClick(position: Int) {
                approval_tv_status.text = statusList?.get(position)?.name
                // move the checked mark from the previous option to the chosen one
                statusList?.get(lastStatusSelectPosition)?.isChecked = false
                // Unchecking before checking matters when the same option is picked again: with
                // lastStatusSelectPosition 2 and position 2, the mark is cleared and then set, so
                // it stays checked; the reverse order would leave it unchecked.
                statusList?.get(position)?.isChecked = true
                lastStatusSelectPosition = position
            }

        })
        mActionSheetStatusDialog?.showdialog(window.decorView)
    }

    private fun showTypeOptionPicker(){
        var typeList = approvalViewModel?.typeList
        if (mActionSheetTypeDialog == null) {
            mActionSheetTypeDialog = ActionSheetPopupWindow(this, "请假类型", typeList)
        } else {
            mActionSheetTypeDialog?.setDataList(typeList)
        }

        mActionSheetTypeDialog?.setOnItemClickListener(object : ActionSheetPopupWindow.OnItemClickListener {
            override fun onItemClick(position: Int) {
                approval_tv_type.text = typeList?.get(position)?.name
                // Same uncheck-then-check sequence as the status picker, tracked by
                // lastTypeSelectPosition.
                typeList?.get(lastTypeSelectPosition)?.isChecked = false
                typeList?.get(position)?.isChecked = true
                lastTypeSelectPosition = position
            }

        })
        mActionSheetTypeDialog?.showdialog(window.decorView)
    }
}

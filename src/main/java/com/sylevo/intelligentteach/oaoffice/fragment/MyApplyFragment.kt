/*
 * Lists the user's own applications above a filter bar for type, status, start time and end time.
 * initView wires the four filter rows to onClick, which opens an action sheet or a date picker.
 * The chosen value is written back into that row's label. initData hides filter rows according to
 * the "index" argument and fills the two option labels from the ApprovalViewModel. It binds a
 * fixed three-row list whose rows open the leave, reservation or repair detail screen. The two
 * last*SelectPosition fields hold the checked option in each list between picker openings.
 */
package com.sylevo.intelligentteach.oaoffice.fragment

import android.arch.lifecycle.ViewModelProviders
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.callback.OnDateSelectCallback
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.activity.MyApplyLeaveDetailActivity
import com.sylevo.intelligentteach.oaoffice.activity.MyApplyRepairDetailActivity
import com.sylevo.intelligentteach.oaoffice.activity.MyApplyReservationDetailActivity
import com.sylevo.intelligentteach.oaoffice.adapter.NewsAdapter
import com.sylevo.intelligentteach.oaoffice.entity.Option
import com.sylevo.intelligentteach.oaoffice.viewmodel.ApprovalViewModel
import com.sylevo.intelligentteach.oaoffice.widget.ActionSheetPopupWindow
import com.sylevo.intelligentteach.oaoffice.widget.SpaceItemDecoration
import com.sylevo.intelligentteach.utils.ActivityHelper
import com.sylevo.intelligentteach.utils.DateTimePickerUtil
import com.sylevo.intelligentteach.utils.DensityUtil
import java.util.Date

class MyApplyFragment : BaseFragment(), View.OnClickListener {

    private var approvalViewModel: ApprovalViewModel? = null
    /**
     * Starts at 0 to match the status label that initData fills from entry 0.
     */
    private var lastStatusSelectPosition = 0
    private var lastTypeSelectPosition = 0
    /**
     * Created on first use and then reused, so later openings only refresh its data and listener.
     */
    private var mActionSheetStatusDialog: ActionSheetPopupWindow<Option>? = null
    private var mActionSheetTypeDialog: ActionSheetPopupWindow<Option>? = null

    override fun getLayoutResID(): Int {
        return R.layout.oa_fragment_my_apply
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<RecyclerView>(R.id.rvMyApply).addItemDecoration(
                SpaceItemDecoration(DensityUtil.dip2px(10, activity)))
        requireView().findViewById<LinearLayout>(R.id.approval_llyt_type).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.approval_llyt_status).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.approval_llyt_start_time).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.approval_llyt_end_time).setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        // A missing argument gives null, which matches neither branch and leaves every filter row
        // shown.
        val index =
            arguments?.getInt("index")
        // Index 1 drops the type filter and index 2 drops both time filters.
        if (index == 1) {
            requireView().findViewById<LinearLayout>(R.id.approval_llyt_type).visibility = View.GONE
        } else if (index == 2) {
            requireView().findViewById<LinearLayout>(R.id.approval_llyt_start_time).visibility =
                    View.GONE
            requireView().findViewById<LinearLayout>(R.id.approval_llyt_end_time).visibility =
                    View.GONE
        }
        approvalViewModel = ViewModelProviders.of(this).get(ApprovalViewModel::class.java)
        // Label starts at the option at lastStatusSelectPosition, which is 0 on first load.
        requireView().findViewById<TextView>(R.id.approval_tv_status).text =
                approvalViewModel?.repairStatusList?.get(
            lastStatusSelectPosition)?.name
        requireView().findViewById<TextView>(R.id.approval_tv_type).text =
                approvalViewModel?.typeList?.get(
            lastTypeSelectPosition)?.name
        val list = arrayListOf("1", "2", "3")
        val adapter = NewsAdapter(R.layout.oa_list_item_my_apply, list)
        requireView().findViewById<RecyclerView>(R.id.rvMyApply).adapter = adapter
        // Rows map by position to detail screens: 0 leave, 1 reservation, 2 repair; any other
        // position does nothing.
        adapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> ActivityHelper.jumpToActivity(activity, MyApplyLeaveDetailActivity::class.java)
                1 -> ActivityHelper.jumpToActivity(activity, MyApplyReservationDetailActivity::class.java)
                2 -> ActivityHelper.jumpToActivity(activity, MyApplyRepairDetailActivity::class.java)
            }
        }
    }

    override fun onClick(v: View?) {
        // Each branch matches by identity against the view found by id, so only the four
        // registered rows reach a picker.
        when (v) {
            requireView().findViewById<LinearLayout>(R.id.approval_llyt_type) -> {
                showTypeOptionPicker()
            }

            requireView().findViewById<LinearLayout>(R.id.approval_llyt_status) -> {
                showStatusOptionPicker()
            }

            requireView().findViewById<LinearLayout>(R.id.approval_llyt_start_time) -> {
                showTimePicker(true)
            }

            requireView().findViewById<LinearLayout>(R.id.approval_llyt_end_time) -> {
                showTimePicker(false)
            }
        }
    }

    /**
     * isStart picks which label receives the formatted date string. The Date value itself is not
     * kept.
     */
    private fun showTimePicker(isStart: Boolean) {
        DateTimePickerUtil.showDatePicker(activity, object : OnDateSelectCallback {
            override fun onDateSelect(date: Date?, dateStr: String?, view: View?) {
                if (isStart) {
                    requireView().findViewById<TextView>(R.id.approval_tv_start_time).text = dateStr
                } else {
                    requireView().findViewById<TextView>(R.id.approval_tv_end_time).text = dateStr
                }
            }
        })
    }

    private fun showStatusOptionPicker() {
        val statusList = approvalViewModel?.repairStatusList
        // The sheet is built once with the status list. Later calls only swap in the current list
        // through setDataList.
        if (mActionSheetStatusDialog == null) {
            mActionSheetStatusDialog =
                    ActionSheetPopupWindow(activity, "审批状态", statusList)
        } else {
            mActionSheetStatusDialog?.setDataList(statusList)
        }
        // The listener is set again on every opening, so it always uses this call's statusList.
        mActionSheetStatusDialog?.setOnItemClickListener(object :
                ActionSheetPopupWindow.OnItemClickListener {
            override fun onItemClick(position: Int) {
                requireView().findViewById<TextView>(R.id.approval_tv_status).text =
                        statusList?.get(position)?.name
                // Uncheck first, then check: when the same row is tapped again, it ends up
                // checked. For example, last=0 and a tap on 2 clears item 0, checks item 2 and
                // stores 2.
                statusList?.get(lastStatusSelectPosition)?.isChecked = false
                statusList?.get(position)?.isChecked = true
                lastStatusSelectPosition = position
            }
        })
        mActionSheetStatusDialog?.showdialog(activity?.window?.decorView)
    }

    /**
     * Same flow as showStatusOptionPicker, but for the type list, its label and
     * lastTypeSelectPosition.
     */
    private fun showTypeOptionPicker() {
        val typeList = approvalViewModel?.typeList
        if (mActionSheetTypeDialog == null) {
            mActionSheetTypeDialog =
                    ActionSheetPopupWindow(activity, "请假类型", typeList)
        } else {
            mActionSheetTypeDialog?.setDataList(typeList)
        }
        mActionSheetTypeDialog?.setOnItemClickListener(object :
                ActionSheetPopupWindow.OnItemClickListener {
            override fun onItemClick(position: Int) {
                requireView().findViewById<TextView>(R.id.approval_tv_type).text =
                        typeList?.get(position)?.name
                // The old choice is cleared before the new one is set, so exactly one type stays
                // checked, even when the same row is tapped again.
                typeList?.get(lastTypeSelectPosition)?.isChecked = false
                typeList?.get(position)?.isChecked =true
                lastTypeSelectPosition = position
            }
        })
        mActionSheetTypeDialog?.showdialog(activity?.window?.decorView)
    }
}

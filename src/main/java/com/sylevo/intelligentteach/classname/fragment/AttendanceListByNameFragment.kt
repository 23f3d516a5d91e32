/*
 * Shows the members of one attendance record as a list and lets the teacher change a member's
 * status. setArguments captures the record id. initData binds the adapter to the shared dataList
 * and starts observing the record's member detail, which refills that list in place. Tapping a
 * row's status view opens a popup. Its answer updates that row's text views directly, writes the
 * new status into dataList and posts it to the server through AddRecordModel.
 */
package com.sylevo.intelligentteach.classname.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.classname.R
import com.sylevo.intelligentteach.classname.adapter.AttendanceListByNameAdapter
import com.sylevo.intelligentteach.classname.api.request.AddAttendParam
import com.sylevo.intelligentteach.classname.entity.DetailEntity
import com.sylevo.intelligentteach.classname.model.AddRecordModel
import com.sylevo.intelligentteach.classname.model.AttendDetailModel
import com.sylevo.intelligentteach.classname.widget.EditAttendStatusPopupWindow
import com.sylevo.intelligentteach.classname.widget.SpaceItemDecoration
import com.sylevo.intelligentteach.utils.DensityUtil
import com.sylevo.intelligentteach.utils.LogUtil
import android.widget.TextView
import kotlinx.android.synthetic.main.classname_fragment_attendance_list_by_name.*

class AttendanceListByNameFragment :
    BaseFragment() {

    private var attendDetailModel: AttendDetailModel? = null
    // The fragment owns this list and hands it to the adapter by reference, so updates clear and
    // refill it rather than assigning a new list, which the adapter would never see.
    private var dataList: ArrayList<DetailEntity> = arrayListOf()
    //传过来得考勤记录id
    private var recordId = ""
    private var attendStatusDialog: EditAttendStatusPopupWindow? = null
    private var nameAdapter: AttendanceListByNameAdapter? = null
    private var addRecordModel: AddRecordModel? = null

    override fun getLayoutResID(): Int {
        return R.layout.classname_fragment_attendance_list_by_name
    }

    override fun initView() {
        super.initView()
        // Puts a 1 dp gap between list items, converted to pixels for the current activity.
        rvAttendanceListByName.addItemDecoration(
            SpaceItemDecoration(
                DensityUtil.dip2px(
                    1,
                    activity
                )
            )
        )

    }


    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // recordId is taken when the arguments are set, so the observer in initData can request
        // that record; a null Bundle throws here through the !! operator.
        recordId = args!!.getString("recordId")
    }

    override fun initData() {
        super.initData()
        nameAdapter =
            AttendanceListByNameAdapter(R.layout.classname_list_item_attendance_by_name, dataList)
        rvAttendanceListByName.adapter = nameAdapter
        // Binding gives the adapter its RecyclerView, which getViewByPosition in
        // showEditStatusDialog needs in order to find a row's child views.
        nameAdapter?.bindToRecyclerView(rvAttendanceListByName)

        nameAdapter?.setOnItemChildClickListener(object :
            BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>,
                                          view: View, i: Int) {
                // Only a click on the row's status view opens the editor; other child clicks are
                // ignored, and i is the adapter position passed on to it.
                if (view.id == R.id.item_attendance_by_name_status) {
                    showEditStatusDialog(i)
                }
            }
        })

        //获取详情数据
        attendDetailModel = ViewModelProviders.of(this).get(AttendDetailModel::class.java)
        // ViewModelProviders scopes the model to this fragment, and observing with this ties the
        // observer to the fragment's lifecycle.
        attendDetailModel?.let {
            it.getRecordMemberDetailObservable(
            activity!!, recordId
            )?.observe(this, Observer {
                // A null emission leaves the current list as it is; otherwise the list is replaced
                // with the result's userData and the whole list is redrawn.
                if (it != null) {
                    dataList.clear()
                    dataList.addAll(it.userData)
                    rvAttendanceListByName.adapter!!.notifyDataSetChanged()
                }
            })
        }

    }

    private fun showEditStatusDialog(position: Int) {
        // The popup is created on first use and reused for every later row.
        if (attendStatusDialog == null) {
            attendStatusDialog = EditAttendStatusPopupWindow(activity)
        }
        attendStatusDialog?.showdialog(activity?.window?.decorView)
        // The listener is set again on each open, replacing the previous one, so the callback
        // holds the position of the row just tapped.
        attendStatusDialog?.setOnEditAttendStatusComplete(object :
            EditAttendStatusPopupWindow.OnEditAttendStatusComplete {
            override fun onGetStatusValue(status: String, reason: String) {
                // The row's views are fetched from the adapter and edited in place instead of
                // rebinding the row.
                val tvAttendanceByNameStatus = nameAdapter?.getViewByPosition(position,
                    R.id
                        .item_attendance_by_name_status)    as
                        TextView
                val tvAttendanceByNameReason = nameAdapter?.getViewByPosition(position,
                    R.id
                        .item_attendance_by_name_reason) as TextView
                // The status is written into the entry before its statusName is read for display,
                // so the shown text comes from the updated entry.
                dataList[position].status = status
                tvAttendanceByNameStatus.text = dataList[position].statusName
                // An empty reason hides the reason view, while a non-empty one makes it visible
                // with the new text.
                if (TextUtils.isEmpty(reason)) {
                    tvAttendanceByNameReason.visibility = View.GONE
                } else {
                    tvAttendanceByNameReason.visibility = View.VISIBLE
                    tvAttendanceByNameReason.text = reason
                }

                //向服务器提交
                addMemberAttend(dataList[position].id.toString(), status, reason)
            }
        })

    }


    /**
     * 想服务器添加一条考勤记录
     */
    private fun addMemberAttend(memberId: String, status: String, remark: String) {
        //提交数据
        addRecordModel = ViewModelProviders.of(this).get(AddRecordModel::class.java)
        // Each call attaches a new observer to the returned observable, and an emission only
        // writes a log entry, so the list is not reloaded from the server.
        addRecordModel?.let {
            it.addMemberObservable(
                activity!!,
                AddAttendParam(memberId, status, remark)
            )?.observe(this, Observer {
                LogUtil.e("添加成功", "按人名添加考勤成功")
            })
        }
    }


}

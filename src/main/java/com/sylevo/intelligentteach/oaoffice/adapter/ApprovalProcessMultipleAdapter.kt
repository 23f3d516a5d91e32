/*
 * Binds each approval step row to a time, the receiving user and a status label. Tapping the
 * status shows a dialog with the part of the remark that follows the first "(", if there is any.
 * dataList keeps a reference to the same list handed to the base adapter. createView builds a
 * standalone step view from a different layout, with an optional spacer.
 */
package com.sylevo.intelligentteach.oaoffice.adapter

import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.entity.RepairApplyEntity
import com.sylevo.intelligentteach.oaoffice.entity.RepairApplyEntity.ProcessListBean

/**
 * 多部门审批Adapter
 */
class ApprovalProcessMultipleAdapter : BaseQuickAdapter<ProcessListBean, BaseViewHolder> {
    /**
     * The same list object that was passed to super, kept for direct access.
     */
    val dataList: List<ProcessListBean>?

    constructor(layoutResID: Int, dataList: List<ProcessListBean>?) : super(layoutResID, dataList) {
        this.dataList = dataList
    }

    override fun convert(helper: BaseViewHolder, item: ProcessListBean?) {
        // Shows the handling time once it exists, otherwise the time the step was received.
        if (TextUtils.isEmpty(item?.handleTime)) {
            helper.setText(R.id.item_approval_process_time, item?.receiveTime)
        } else {
            helper.setText(R.id.item_approval_process_time, item?.handleTime)
        }
        helper.setText(R.id.item_approval_process_name, item?.receiveUser)
        helper.setText(R.id.item_approval_process_status, item?.stateStr)
        helper.getView<TextView>(R.id.item_approval_process_status)
                .setOnClickListener(View.OnClickListener {
                    val remark = item?.remark
                    if (!TextUtils.isEmpty(remark)) {
                        // Remarks without "(" never open a dialog.
                        if (remark!!.contains("(")) {
                            // Exceptions from the substring, e.g. when "(" is the last character,
                            // are caught and printed, so the tap does nothing.
                            try {
                                showRemarkDialog(item?.remark!!)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    }
                })
    }

    private fun showRemarkDialog(remark: String) {
        // For "同意(材料齐全)" index points just past "(" and the end index drops the final character,
        // giving "材料齐全". Whatever the last character is, it is removed.
        val index:Int = remark.indexOf("(") + 1
        val remarkStr:CharSequence = remark.substring(index, remark.length - 1)
        // "()" yields an empty string and no dialog.
        if (!TextUtils.isEmpty(remarkStr)) {
            AlertDialog.Builder(mContext)
                    .setTitle("意见")
                    .setMessage(remarkStr)
                    .setPositiveButton("确定") { dialog, which -> dialog.dismiss() }.create().show()
        }
    }

    /**
     * 创建节点
     *
     * @param item             数据
     * @param isShowBlankView view
     * @return view
     */
    private fun createView(item: RepairApplyEntity.ProcessListBean, isShowBlankView: Boolean): View {
        val convertView = View.inflate(mContext, R.layout.layout_approval_process_item, null)
        val name = convertView.findViewById<TextView>(R.id.item_approval_process_name)
        val department = convertView.findViewById<TextView>(R.id.item_approval_process_department)
        val blankView = convertView.findViewById<View>(R.id.approval_process_item_blank_view)

        name.text = item.receiveUser
        department.text = item.stateStr

        // The caller decides whether the spacer below the step is shown.
        if (isShowBlankView) {
            blankView.visibility = View.VISIBLE
        } else {
            blankView.visibility = View.GONE
        }
        return convertView
    }
}

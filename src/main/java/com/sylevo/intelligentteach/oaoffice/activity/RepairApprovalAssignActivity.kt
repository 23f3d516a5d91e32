/*
 * Lets the user pick one person from a list and submit a repair-process step that assigns the
 * process to that person. initData reads the type and process ids from the launching intent and
 * loads the candidate users for that type, leaving out the logged-in user. The adapter shares
 * dataList with the activity, so every change is shown by calling notifyDataSetChanged. Tapping a
 * row's radio button sets toUsersId, and the submit button sends it with processId, then returns
 * the updated record to the caller under "item" and closes.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import android.content.Intent
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.adapter.ApprovalAssignAdapter
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.ApproverEntity
import com.sylevo.intelligentteach.oaoffice.entity.RepairApplyEntity
import com.sylevo.intelligentteach.oaoffice.param.RepairProcessOptParam
import com.sylevo.intelligentteach.preference.SPUtils

class RepairApprovalAssignActivity : TitlebarActivity() {

    /**
     * The adapter holds this same list object, so it is cleared and refilled in place rather than
     * replaced.
     */
    private var dataList: ArrayList<ApproverEntity> = arrayListOf()
    /**
     * 0 means no one is picked yet, and submit refuses to send while it stays 0.
     */
    var toUsersId = 0
    var processId = 0

    override fun getLayoutResID(): Int {
        return R.layout.oa_activity_repair_approval_assign
    }

    override fun initView() {
        super.initView()
        findViewById<RecyclerView>(R.id.rvApprover).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        findViewById<RecyclerView>(R.id.rvApprover).adapter = ApprovalAssignAdapter(R.layout.oa_list_item_approval_assign, dataList)
        (findViewById<RecyclerView>(R.id.rvApprover).adapter as ApprovalAssignAdapter).setOnItemChildClickListener(object: BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                if (view.id == R.id.item_approval_assign_rbtn) {
                    // Every flag is cleared before the tapped row is set, so exactly one row stays
                    // checked, like a radio group.
                    for (index in 0..(dataList.size - 1)) {
                        dataList[index].isChecked = false
                    }
                    dataList[position].isChecked = true
                    toUsersId = dataList[position].userId
                    findViewById<RecyclerView>(R.id.rvApprover).adapter?.notifyDataSetChanged()
                }
            }
        })

        findViewById<Button>(R.id.btnApprovalAssignSubmit).setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
                if (toUsersId == 0) {
                    val toast = Toast.makeText(this@RepairApprovalAssignActivity, "请选择要指派的人", Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }
                // Sends action code "4" with the picked user and leaves the third argument null.
                val param = RepairProcessOptParam("4", processId, null, toUsersId)
                OAApi.getInstance().repairProcessOpt(param, object: ResponseRetrofitCallBack<RepairApplyEntity>(this@RepairApprovalAssignActivity, true){
                    override fun onSuccess(t: RepairApplyEntity?) {
                        val intent = Intent()
                        // The caller reads the server's updated record from this extra, and t may
                        // be null here.
                        intent.putExtra("item", t)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                })
            }
        })
    }

    override fun initData() {
        super.initData()

        val typeId = intent.getIntExtra("type_id", 0)
        // Stays 0 if the caller passed no process id.
        processId = intent.getIntExtra("process_id", 0)

        loadUserList(typeId)
    }

    private fun loadUserList(typeId: Int) {
        // Builds the JSON body by hand, so a typeId of 3 gives {"dicId":3}.
        val data = "{\"dicId\":${typeId}}"
        OAApi.getInstance().getConfigUserList(data, object: ResponseRetrofitCallBack<List<ApproverEntity>>(this@RepairApprovalAssignActivity, true){
            override fun onSuccess(t: List<ApproverEntity>?) {
                dataList.clear()

                // A null or empty reply leaves dataList cleared and skips the notify call below.
                if (t != null && t.size > 0) {
                    val indices = t.indices
                    for (index in indices) {
                        val userId = t[index].userId
                        // The current user cannot be assigned
                        if (SPUtils.getInt("user_id", 0) != userId)
                            dataList.add(t[index])
                    }

                    findViewById<RecyclerView>(R.id.rvApprover).adapter?.notifyDataSetChanged()
                }
            }
        })
    }
}

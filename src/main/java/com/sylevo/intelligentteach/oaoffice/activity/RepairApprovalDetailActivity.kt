/*
 * Shows one repair application received as a parcelable extra and lets the current user either
 * pass it to someone else or decide it themselves. The status text and approval timeline are kept
 * in step with each outcome. initData fills the fields, image grid and timeline from the extra,
 * and asks the server whether the user is a configured assigner. Assigning opens another screen
 * for a result, while self-handling opens a dialog whose choice is sent to the server. Both paths
 * refill the shared processList in place, refresh its adapter and post the new entity on EventBus.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.config.NetConfig
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.adapter.ApprovalProcessMultipleAdapter
import com.sylevo.intelligentteach.oaoffice.adapter.MyGridImageAdapter
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.ApproverEntity
import com.sylevo.intelligentteach.oaoffice.entity.FileBean
import com.sylevo.intelligentteach.oaoffice.entity.RepairApplyEntity
import com.sylevo.intelligentteach.oaoffice.param.RepairProcessOptParam
import com.sylevo.intelligentteach.oaoffice.widget.RepairApprovalDialog
import com.sylevo.intelligentteach.oaoffice.widget.TimeLineItemDecoration
import com.sylevo.intelligentteach.preference.SPUtils

import org.greenrobot.eventbus.EventBus

class RepairApprovalDetailActivity : TitlebarActivity() {
    /**
     * Full image URLs built as BASE_IMG_URL plus each photo path, in photo order, so a grid
     * position is also the index of the matching URL sent to the viewer.
     */
    private  var imagePathList: ArrayList<String> = ArrayList() //所有的图片的地址
    /**
     * Backing list of the timeline adapter; it is cleared and refilled but never replaced, because
     * notifyDataSetChanged only redraws the list the adapter was built with.
     */
    internal  var processList: ArrayList<RepairApplyEntity.ProcessListBean> = ArrayList()
    /**
     * Set once from the "item" extra; later server replies update the views and processList but
     * not this field.
     */
    internal var entity: RepairApplyEntity? = null
    override fun getLayoutResID(): Int {
        return R.layout.oa_activity_repair_approval_detail
    }

    override fun initView() {
        super.initView()
        findViewById<RecyclerView>(R.id.rvApprovalProcess).isNestedScrollingEnabled =false
        findViewById<RecyclerView>(R.id.rvRepairDetialImgs).isNestedScrollingEnabled =false
        findViewById<RecyclerView>(R.id.rvApprovalProcess).addItemDecoration(TimeLineItemDecoration())
        findViewById<TextView>(R.id.tvAssign).setOnClickListener {
           var intent = Intent(this@RepairApprovalDetailActivity,RepairApprovalAssignActivity::class.java)
            // Passes the application's type and the user's own process id; onActivityResult checks
            // only the result code, not request code 1.
            intent.putExtra("type_id",entity?.typeId)
            intent.putExtra("process_id",entity?.mine?.processId)
            startActivityForResult(intent,1)
        }

        findViewById<TextView>(R.id.tvSelfHandle).setOnClickListener {
            //自己处理/拒绝
            showSelfHandleDialog()
        }

    }

    private fun showSelfHandleDialog() {
        var dialog = RepairApprovalDialog(this)
        dialog.showDialog(window.decorView)
        dialog.setOnClickListener(object : RepairApprovalDialog.OnClickListener{
            override fun onClick(state: String,remark: String) {
                // Requires the application to carry the user's own step, since !! throws when mine
                // or its processId is null.
                var intProcessId = entity?.mine?.processId!!
                var repairProcessOptParam = RepairProcessOptParam(state,intProcessId,remark,null)
                OAApi.getInstance().repairProcessOpt(repairProcessOptParam,object : ResponseRetrofitCallBack<RepairApplyEntity>(this@RepairApprovalDetailActivity,true){
                    override fun onSuccess(t: RepairApplyEntity?) {
                        dialog.dismiss()

                        // State comes from the dialog as a string, so "2" or "3" hides the action
                        // buttons and any other number shows them; a non-numeric state makes
                        // parseInt throw.
                        if (Integer.parseInt(state) == 2 || Integer.parseInt(state) == 3){
                            findViewById<LinearLayout>(R.id.llyt_bottom_btns).visibility = View.GONE
                        }else{
                            findViewById<LinearLayout>(R.id.llyt_bottom_btns).visibility = View.VISIBLE
                        }

                        findViewById<TextView>(R.id.tv_repair_reservation_status).text = t?.stateStr

                        // Clearing first makes the reply replace the timeline rather than append
                        // to it, for example three old steps and four new ones leave four.
                        processList.clear()
                        if (t?.processList!=null)
                            processList.addAll(t.processList!!)
                        findViewById<RecyclerView>(R.id.rvApprovalProcess).adapter?.notifyDataSetChanged()

                        // The reply entity is posted even when null.
                        EventBus.getDefault().post(t)

                    }
                })
            }

        })


    }

    override fun initData() {
        super.initData()
        entity = intent.getParcelableExtra<RepairApplyEntity>("item")

        imagePathList.clear()
        if (entity?.photos!=null){
            for (data in entity?.photos!!){
                imagePathList.add(NetConfig.BASE_IMG_URL +data.path)
            }
        }



        // Needs a non-null entity and typeId here, because the null checks for entity start only
        // on the next line.
        loadUserList(entity?.typeId!!)
        // Action buttons appear only when the user's own step has state 0 or 1; a missing step or
        // any other state hides them.
        if (entity != null && entity?.mine!=null && entity?.mine?.state==0){
            findViewById<LinearLayout>(R.id.llyt_bottom_btns).visibility = View.VISIBLE
        }else if(entity!=null&&entity?.mine!=null&&entity?.mine?.state==1){
            findViewById<LinearLayout>(R.id.llyt_bottom_btns).visibility = View.VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.llyt_bottom_btns).visibility = View.GONE
        }

        findViewById<TextView>(R.id.tv_repair_reservation_type).text = entity?.type
        findViewById<TextView>(R.id.tv_repair_reservation_title).text = entity?.title
        findViewById<TextView>(R.id.tv_repair_reservation_asset).text = entity?.assetStr
        findViewById<TextView>(R.id.tv_repair_reservation_service_time).text = entity?.freeTime
        findViewById<TextView>(R.id.tv_repair_reservation_status).text = entity?.mine?.stateStr
        // For a null location this shows the text "null" rather than leaving the view empty.
        findViewById<TextView>(R.id.tv_repair_reservation_location).text = entity?.location.toString() + ""
        findViewById<TextView>(R.id.tv_repair_reservation_phone).text = entity?.phone
        findViewById<TextView>(R.id.tv_repair_reservation_describe).text = entity?.detail
        findViewById<TextView>(R.id.tv_repair_reservation_applyer).text = entity?.applyUser
        findViewById<TextView>(R.id.tv_repair_reservation_apply_time).text = entity?.applyTime


        // The grid is given the same photos list that built imagePathList, so position 2 in the
        // grid opens the third URL.
        val imageAdapter = MyGridImageAdapter<FileBean>(R.layout.grid_item_image,entity?.photos)
        findViewById<RecyclerView>(R.id.rvRepairDetialImgs).adapter = imageAdapter
        (findViewById<RecyclerView>(R.id.rvRepairDetialImgs).adapter as MyGridImageAdapter<FileBean>).setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this@RepairApprovalDetailActivity, ShowBigImageActivity::class.java)
            intent.putExtra("images", imagePathList)
            intent.putExtra("index", position)
            startActivity(intent)
        }

        processList.clear()
        if (entity!=null&&entity?.processList!=null)
            processList.addAll(entity?.processList!!)

        // The adapter holds processList itself, which is why later updates edit that list in
        // place.
        val adapter = ApprovalProcessMultipleAdapter(R.layout.oa_list_item_approval_process_normal,processList)
        findViewById<RecyclerView>(R.id.rvApprovalProcess).adapter = adapter

    }

    private fun loadUserList(typeId :Int) {
        // Builds a small JSON body by hand, for example typeId 5 gives {"dicId":5}.
        var params = "{\"${"dicId"}\":${typeId}}"
        OAApi.getInstance().getConfigUserList(params,object : ResponseRetrofitCallBack<List<ApproverEntity>?>(this,true){
            override fun onSuccess(t: List<ApproverEntity>?) {
                // An empty or null list leaves the assign button at its layout default.
                if (t!=null && t.size>0){
                    for (i in t.indices){
                        // Entries are checked in order: each non-matching entry hides the button,
                        // and the first type 1 entry whose userId equals the stored user_id shows
                        // it and stops the loop. A missing stored id reads as 0.
                        if (t[i].type ==1 && SPUtils.getInt("user_id" , 0 ) == t[i].userId){
                            findViewById<TextView>(R.id.tvAssign).visibility = View.VISIBLE
                            break
                        }else{
                            findViewById<TextView>(R.id.tvAssign).visibility = View.GONE
                        }
                    }
                }
            }

        })
    }

    //跳转分配界面后的回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result hides the action buttons, even without returned data.
        if (resultCode == Activity.RESULT_OK){
            findViewById<LinearLayout>(R.id.llyt_bottom_btns).visibility = View.GONE
            if (data!=null){
                // Shadows the intent parameter with the entity returned by the assign screen; its
                // status, timeline and EventBus post follow the same steps as the self-handle
                // path.
                var data = data.getParcelableExtra<RepairApplyEntity>("item")
                findViewById<TextView>(R.id.tv_repair_reservation_status).text = data?.mine?.stateStr
                processList.clear()
                if (data?.processList!=null)
                    processList.addAll(data.processList!!)
                findViewById<RecyclerView>(R.id.rvApprovalProcess).adapter?.notifyDataSetChanged()
                EventBus.getDefault().post(data)
            }

        }
    }

}

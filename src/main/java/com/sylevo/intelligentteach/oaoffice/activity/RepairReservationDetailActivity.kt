/*
 * Shows one repair application passed in the intent under "item", fills its text fields, photo
 * grid and approval timeline, and lets the user cancel it. initView sets up the two lists and
 * wires the undo button to repairApplyCancel, and initData loads the entity and builds both
 * adapters. The cancel request uses the id of the loaded entity, so initData must have run before
 * the button is pressed. On success the timeline is refreshed in place, the button is hidden, and
 * the server's record is posted on EventBus for other screens.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import android.content.Intent
import android.view.View
import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.config.NetConfig
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.adapter.ApprovalProcessMultipleAdapter
import com.sylevo.intelligentteach.oaoffice.adapter.MyGridImageAdapter
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.FileBean
import com.sylevo.intelligentteach.oaoffice.entity.RepairApplyEntity
import com.sylevo.intelligentteach.oaoffice.widget.TimeLineItemDecoration
import kotlinx.android.synthetic.main.oa_activity_repair_reservation_detail.*
import org.greenrobot.eventbus.EventBus
import java.io.Serializable

class RepairReservationDetailActivity : TitlebarActivity() {

    private var entity: RepairApplyEntity? = null
    /**
     * The process adapter holds this same instance, so refilling it and calling
     * notifyDataSetChanged updates the timeline without a new adapter.
     */
    private var processList: ArrayList<RepairApplyEntity.ProcessListBean> = ArrayList()
    /**
     * Full photo URLs kept in the same order as entity.photos, so a grid position indexes straight
     * into this list when opening the large-image screen.
     */
    private var imagePathList: ArrayList<String> = ArrayList()

    override fun getLayoutResID(): Int {
        return R.layout.oa_activity_repair_reservation_detail
    }

    override fun initView() {
        super.initView()
        rvApprovalProcess.isNestedScrollingEnabled = false
        rvRepairDetialImgs.isNestedScrollingEnabled = false
        // Draws the timeline marks between approval steps.
        rvApprovalProcess.addItemDecoration(TimeLineItemDecoration())
        btnUndo.setOnClickListener { repairApplyCancel() }
    }


    override fun initData() {
        super.initData()
        entity = intent.getParcelableExtra("item")
        // Cleared first so a repeated initData does not append the same URLs twice.
        imagePathList.clear()
        if (entity?.photos != null) {
            for (photo in entity!!.photos!!)
                // Each stored path is relative; for example a path "a/b.jpg" becomes
                // NetConfig.BASE_IMG_URL followed by "a/b.jpg".
                imagePathList.add(NetConfig.BASE_IMG_URL + photo.path)
        }
        // The undo button shows only for state 0 or 1; any other state, or a missing entity, hides
        // it.
        if (entity != null && entity!!.state == 0) {
            btnUndo.visibility = View.VISIBLE
        } else if (entity != null && entity!!.state == 1) {
            btnUndo.visibility = View.VISIBLE
        } else {
            btnUndo.visibility = View.GONE
        }

        tv_repair_reservation_applyer.visibility = View.GONE
        tv_repair_reservation_applyer_label.visibility = View.GONE
        tv_repair_reservation_type.text = entity?.type
        tv_repair_reservation_title.text = entity?.title
        tv_repair_reservation_asset.text = entity?.assetStr
        tv_repair_reservation_service_time.text = entity?.freeTime
        tv_repair_reservation_status.text = entity?.stateStr
        // String concatenation turns a null location into the text "null".
        tv_repair_reservation_location.text = "" + entity?.location
        tv_repair_reservation_phone.text = entity?.phone
        tv_repair_reservation_describe.text = entity?.detail
        tv_repair_reservation_apply_time.text = entity?.applyTime
        var list = entity?.photos
        // The grid gets the FileBean list directly; its positions line up with imagePathList built
        // above.
        rvRepairDetialImgs.adapter = MyGridImageAdapter(R.layout.grid_item_image, list)
        processList.clear()
        if (entity?.processList != null)
            processList.addAll(entity?.processList!!)
        // The adapter is handed processList itself, which repairApplyCancel later refills.
        rvApprovalProcess.adapter = ApprovalProcessMultipleAdapter(R.layout.oa_list_item_approval_process_normal, processList);
        (rvRepairDetialImgs.adapter as MyGridImageAdapter<FileBean>).setOnItemClickListener { _, view, position ->
            val intent = Intent(this,
                    ShowBigImageActivity::class.java)
            intent.putExtra("images", imagePathList as Serializable)
            // The tapped position is sent with the full URL list.
            intent.putExtra("index", position)
            startActivity(intent)
        }
    }

    /**
     * 报修申请取消
     */
    private fun repairApplyCancel() {
        // JSON body built by hand; a null entity writes the id as null.
        var param = "{\"state\":-1,\"id\":${entity?.id}}"
        OAApi.getInstance().repairApplyCancel(param, object : ResponseRetrofitCallBack<RepairApplyEntity>(this@RepairReservationDetailActivity, true) {
            override fun onSuccess(t: RepairApplyEntity?) {
                // Refilled in place rather than replaced, so the adapter set in initData sees the
                // new steps.
                processList.clear()
                if (t?.processList != null)
                    processList.addAll(t?.processList!!)
                rvApprovalProcess.adapter?.notifyDataSetChanged()
                btnUndo.visibility = View.GONE
                // The status text is set locally, not read from the response.
                tv_repair_reservation_status.text = "已撤销"
                // Posts the returned entity on the default EventBus so subscribers for
                // RepairApplyEntity receive the updated record.
                EventBus.getDefault().post(t)
            }
        })
    }

}

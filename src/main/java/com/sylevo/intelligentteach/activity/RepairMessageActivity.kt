/*
 * Lists messages from MessageViewModel in a RecyclerView, with the title and click target chosen
 * by the "position" string extra. The value "1" selects the repair title and opens
 * ApprovalRepairDetailActivity on a click, and "2" selects the leave title and
 * ApprovalLeaveDetailActivity. With any other value the title is not changed and clicks do
 * nothing. Each LiveData emission replaces the list contents.
 */
package com.sylevo.intelligentteach.activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.support.v7.widget.LinearLayoutManager
import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.adapter.RepairMsgAdapter
import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.entity.LocalMessageEntity
import com.sylevo.intelligentteach.oaoffice.activity.ApprovalLeaveDetailActivity
import com.sylevo.intelligentteach.oaoffice.activity.ApprovalRepairDetailActivity
import com.sylevo.intelligentteach.utils.ActivityHelper
import com.sylevo.intelligentteach.utils.DensityUtil
import com.sylevo.intelligentteach.viewmodel.MessageViewModel
import com.sylevo.intelligentteach.widget.SpaceItemDecoration
import kotlinx.android.synthetic.main.activity_system_message.*

class RepairMessageActivity : TitlebarActivity() {

    // Backing list for RepairMsgAdapter, refilled in place on each emission.
    private var mRepairMsgList = ArrayList<LocalMessageEntity>()

    override fun initView() {
        super.initView()
        val position = intent.getStringExtra("position")
        if (position.equals("1")) {
            mTitlebar.setTitleText("维修消息")
        } else if (position.equals("2")) {
            mTitlebar.setTitleText("请假消息")
        }
        rvSystemMsg.layoutManager = LinearLayoutManager(this)
        rvSystemMsg.addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(12, this)))
        val systemMsgAdapter = RepairMsgAdapter(R.layout.list_item_repair_msg, mRepairMsgList)
        rvSystemMsg.adapter = systemMsgAdapter
        // The target screen depends only on the extra; the clicked item's index is not passed on.
        systemMsgAdapter.setOnItemClickListener { adapter, clickedView, itemPosition ->
            if (position.equals("1")) {
                ActivityHelper.jumpToActivity(this, ApprovalRepairDetailActivity::class.java)

            } else if (position.equals("2")){
                ActivityHelper.jumpToActivity(this, ApprovalLeaveDetailActivity::class.java)
            }
        }
    }

    override fun initData() {
        super.initData()
        // ViewModelProviders.of(this) scopes the view model to this activity, so the same instance
        // is returned while the activity lives, including across configuration changes.
        val messageViewModel = ViewModelProviders.of(this).get(MessageViewModel::class.java)
        // The observer is bound to this activity's lifecycle and receives the current list and
        // later updates; a null list leaves the display empty.
        messageViewModel.getMessageListObservable().observe(this, Observer { msgList ->
            run {
                mRepairMsgList.clear()
                msgList?.let {
                    mRepairMsgList.addAll(it)
                }
                // Relies on the adapter set in initView, so initView must run before the first
                // emission.
                rvSystemMsg.adapter.notifyDataSetChanged()
            }
        })
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_system_message
    }

}

/*
 * Shows a list of message categories in a RecyclerView filled from MessageViewModel's LiveData,
 * then updates the first two rows with the newest message title and time fetched for each type
 * from OAApi. initView must run before initData, because the observer and the network callbacks
 * change mMessageList in place and then tell rvMessage's adapter to redraw. The adapter holds this
 * same list object, so the list is only cleared and refilled, never replaced. Tapping a row opens
 * SystemMessageActivity only for rows whose msgType is 1 or 4.
 */
package com.sylevo.intelligentteach.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.activity.SystemMessageActivity
import com.sylevo.intelligentteach.adapter.MessageAdapter
import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.entity.LocalMessageEntity
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.param.GetMessageListParam
import com.sylevo.intelligentteach.utils.ActivityHelper
import com.sylevo.intelligentteach.utils.DensityUtil
import com.sylevo.intelligentteach.viewmodel.MessageViewModel
import com.sylevo.intelligentteach.widget.SpaceItemDecoration
import com.sylevo.intelligentteach.oaoffice.entity.MessageListEntity
import com.sylevo.intelligentteach.oaoffice.entity.MessageReadCountEntity
import kotlinx.android.synthetic.main.fragment_message.*

class MessageFragment : BaseFragment(), BaseQuickAdapter.OnItemClickListener {
    override fun getLayoutResID(): Int {
        return R.layout.fragment_message
    }

    // Backing list shared with MessageAdapter, which was built with this instance, so every update
    // must change it in place rather than assign a new list.
    var mMessageList = ArrayList<LocalMessageEntity>()
    override fun initView() {
        super.initView()

        rvMessage.layoutManager = LinearLayoutManager(activity)
        rvMessage.addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(12, activity)))
        val messageAdapter = MessageAdapter(R.layout.list_item_message, mMessageList)
        rvMessage.adapter = messageAdapter
        messageAdapter.onItemClickListener = this


    }

    override fun initData() {
        super.initData()
        var messageViewModel = ViewModelProviders.of(this).get(MessageViewModel::class.java)
        messageViewModel.getMessageListObservable().observe(this, object
            : Observer<List<LocalMessageEntity>> {
            override fun onChanged(list: List<LocalMessageEntity>?) {
                // Refills the shared list so the adapter sees the new rows; a null emission leaves
                // the list empty.
                this@MessageFragment.mMessageList.clear()
                list?.let {
                    mMessageList.addAll(it)
                }
                rvMessage.adapter?.notifyDataSetChanged()
                // Every emission starts two new requests, one for type 1 and one for type 2, whose
                // results land in rows 0 and 1.
                loadMessageList(1)
                loadMessageList(2)
            }
        })

    }



    // Fetches messages of the given type and writes the first one's title and creation time into
    // row type - 1, so type 1 updates row 0 and type 2 updates row 1. The list must already hold
    // at least type rows when the callback fires, or the index throws.
    private fun loadMessageList(type: Int) {
        var param = GetMessageListParam(1, 1, type)
        OAApi.getInstance().getMessageList(param, object : ResponseRetrofitCallBack<MessageListEntity>(activity, true) {
            override fun onSuccess(t: MessageListEntity?) {
                if (t != null && t.list != null && t.list.size > 0) {
                    mMessageList[type - 1].content = t.list[0].title
                    mMessageList[type - 1].dateTime = t.list[0].createTime
                } else {
                    mMessageList[type - 1].content = "还没有消息呦"
                    mMessageList[type - 1].dateTime = ""
                }

                rvMessage.adapter?.notifyDataSetChanged()
            }
        })
    }


    private fun loadMsgCount(type: Int) {
        val param = GetMessageListParam(1, 10, type)
        OAApi.getInstance().getMsgCount(param, object : ResponseRetrofitCallBack<MessageReadCountEntity>(activity, true) {
            override fun onSuccess(t: MessageReadCountEntity?) {
                mMessageList[type - 1].count = (t?.noread ?: throw NullPointerException())

                rvMessage.adapter?.notifyDataSetChanged()
            }
        })
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Rows with any msgType other than 1 or 4 ignore the tap; the row index is passed as a
        // string extra under the key position.
        when (mMessageList[position].msgType) {
            1, 4 -> {
                ActivityHelper.jumpToActivityForParams(
                    activity, SystemMessageActivity::class.java, "position", position.toString() + "")

            }
        }
    }
}

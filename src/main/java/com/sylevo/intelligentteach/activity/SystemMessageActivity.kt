/*
 * Shows a paged list of messages of one kind, chosen by the "position" extra, with
 * pull-to-refresh, load-more, open on tap and delete on a child-view tap. initView sets the title,
 * list and refresh listeners; initData maps position to a type and loads page 1. Every load goes
 * through loadMessageList, which reads the shared page counter and merges the response into
 * mSysMsgList, the list the adapter shows. Deletion removes a row from that same list after the
 * server confirms.
 */
package com.sylevo.intelligentteach.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.oaoffice.activity.MessageDetailActivity
import com.sylevo.intelligentteach.oaoffice.adapter.SysMsgAdapter
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.MessageEntity
import com.sylevo.intelligentteach.oaoffice.entity.MessageListEntity
import com.sylevo.intelligentteach.oaoffice.param.GetMessageListParam
import com.sylevo.intelligentteach.utils.DensityUtil
import com.sylevo.intelligentteach.viewmodel.MessageViewModel
import com.sylevo.intelligentteach.widget.SpaceItemDecoration
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_system_message.*

class SystemMessageActivity : TitlebarActivity(){

    override fun getLayoutResID(): Int {
        return R.layout.activity_system_message
    }

    var sysMsgAdapter : SysMsgAdapter? = null
    // Message kind sent with each request: 1 when position is "0", otherwise 2; set in initData
    // before the first load.
    private var type: Int=0
    private var mSysMsgList =ArrayList<MessageEntity>()
    private  var position:String?=null
    var messageViewModel:MessageViewModel?=null
    // Next page to request, starting at 1; refresh resets it and load-more advances it, with
    // pageSize rows asked for per request.
    private var page=1
    private var pageSize=10

    override fun initView() {
        super.initView()
        position = intent.getStringExtra("position")

        initTitleText()
        initRecyclerview()
        initRefreshLayout()
    }

    private fun initRefreshLayout() {
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // Advanced before the request, and the failure callback steps it back. For
                // example, after two load-mores page is 3; a failure leaves it at 2, so the next
                // load-more asks for 3 again.
                page++
                loadMessageList(type)
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                page =1
                loadMessageList(type)
            }

        })
    }

    private fun initTitleText() {
        // Only "0" and "1" set a title; any other value leaves the title untouched while initData
        // still loads type 2.
        if (position == "0") {
            mTitlebar.setTitleText("系统消息")
        } else if (position == "1") {
            mTitlebar.setTitleText("通知消息")
        }
    }

    private fun initRecyclerview() {
        rvSystemMsg.layoutManager = LinearLayoutManager(this)
        rvSystemMsg.addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(12, this)))
        sysMsgAdapter = SysMsgAdapter(R.layout.oa_list_item_system_msg, mSysMsgList)
        rvSystemMsg.adapter = sysMsgAdapter
        sysMsgAdapter?.setOnItemChildClickListener(object :BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                // A child view click deletes by the server id; the row is found by that id once
                // the server confirms.
                delMessage(mSysMsgList[i].id, i)
            }

        })
        sysMsgAdapter?.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                i: Int
            ) {
                val intent=Intent(this@SystemMessageActivity, MessageDetailActivity::class.java)
                intent.putExtra("item",mSysMsgList[i])
                startActivity(intent)
            }
        })

    }

    private fun delMessage(id: Int, index :Int) {
        // Request body is a JSON object with a one-element ids array, e.g. id 42 gives
        // {"ids":[42]}.
        var jsonObject = "{\"ids\":[$id]}"//默认为json格式
        OAApi.getInstance().delMessage(jsonObject,object : ResponseRetrofitCallBack<String>(this,true){
            override fun onSuccess(t: String?) {
                // A refresh or load-more finishing while the delete is in flight can shift or
                // replace rows, so the clicked index may no longer point at this message; a miss
                // leaves everything unchanged.
                val pos = mSysMsgList.indexOfFirst { it.id == id }
                if (pos >= 0) {
                    mSysMsgList.removeAt(pos)
                    sysMsgAdapter?.notifyItemRemoved(pos)
                    // The view model, when set, is given the same position the adapter was
                    // notified of.
                    messageViewModel?.removeSysMsgListData(pos)
                }
            }
        })
    }

    override fun initData() {
        super.initData()
        if(position == "0"){
            type=1
        }else{
            type=2
        }
        loadMessageList(type)
    }

    private fun loadMessageList(type:Int) {
        val getMsgParam = GetMessageListParam(page, pageSize, type)
        OAApi.getInstance().getMessageList(getMsgParam, object : ResponseRetrofitCallBack<MessageListEntity>(this, true) {
            override fun onSuccess(t: MessageListEntity?) {
                // Both finish calls run on every response, since the callback does not know
                // whether a refresh or a load-more started it.
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                // Page 1 means a first load or a refresh, so old rows are dropped; later pages
                // append. A null list adds nothing.
                if (page ==1) {
                    mSysMsgList.clear()
                }
                if(t?.list!=null){
                    mSysMsgList.addAll(t.list)
                }

                // The empty notice follows the merged list, so it shows only when page 1 returned
                // no rows.
                if(mSysMsgList.size == 0){
                    tvNoData.visibility = View.VISIBLE
                }else{
                    tvNoData.visibility = View.GONE
                }
                rvSystemMsg.adapter?.notifyDataSetChanged()
            }

            override fun onFailure(message: String?) {
                super.onFailure(message)
                // Only a failed later page is undone; a failed first load or refresh stays at page
                // 1.
                if (page > 1) {
                    page--
                }
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }

        })

    }
}

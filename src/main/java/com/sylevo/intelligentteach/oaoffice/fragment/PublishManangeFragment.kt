/*
 * Shows a paged, pull-to-refresh list of messages, fetched from one of three OAApi list calls
 * chosen by the "index" argument. initView sets up the adapter, the item click and the
 * refresh/load-more listener. initData reads the index and starts the first load, and an
 * EventRefreshEntity posted on EventBus reloads from page 1. All three loaders share page and
 * mNotificationList: page 1 replaces the list, later pages append to it, and a failed load-more
 * rolls page back. Registration with EventBus happens in initView and is undone in onDestroyView,
 * so these two calls must stay paired.
 */
package com.sylevo.intelligentteach.oaoffice.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.activity.PublishMessageDetailActivity
import com.sylevo.intelligentteach.oaoffice.adapter.PublishManangeAdapter
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.EventRefreshEntity
import com.sylevo.intelligentteach.oaoffice.entity.MessageEntity
import com.sylevo.intelligentteach.oaoffice.entity.MessageListEntity
import com.sylevo.intelligentteach.oaoffice.param.GetMessageNoticeListParam
import com.sylevo.intelligentteach.oaoffice.param.GetNoticeListParam
import com.sylevo.intelligentteach.oaoffice.param.NewsParam
import com.sylevo.intelligentteach.oaoffice.widget.SpaceItemDecoration
import com.sylevo.intelligentteach.utils.ActivityHelper
import com.sylevo.intelligentteach.utils.DensityUtil
import com.sylevo.intelligentteach.utils.LogUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.oa_fragment_announcement_sub.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 发送的管理
 */
class PublishManangeFragment : BaseFragment() {


    /**
     * Selects the loader in every when block (0 notifications, 1 notices, 2 news) and is passed to
     * the adapter and the detail screen; it stays 0 until initData reads the argument.
     */
    private var index: Int = 0
    private var type: Int = 2
    /**
     * Sent with the notice and news requests; nothing in this class adds to it.
     */
    private var states = ArrayList<Int>()

    /**
     * One-based page number, moved forward before a load-more request is sent, so while a request
     * is running it already holds the requested page.
     */
    private var page = 1
    private var pageSize = 10
    /**
     * Shared by reference with the adapter; loaders change it in place and then call
     * notifyDataSetChanged, and the click handler indexes it by adapter position.
     */
    private var mNotificationList = ArrayList<MessageEntity>()
    override fun getLayoutResID() = R.layout.oa_fragment_announcement_sub

    override fun initView() {
        super.initView()

        EventBus.getDefault().register(this)

        rvNotification.addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(12, activity)))

        // The adapter is built with whatever index holds at this point, which is why initData
        // calls setType again after reading the argument.
        adapter = PublishManangeAdapter(R.layout.oa_list_item_publish_msg, mNotificationList, index)
        adapter?.setType(index)
        rvNotification.adapter = adapter

        (rvNotification.adapter as PublishManangeAdapter).setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            bundle.putParcelable("item", mNotificationList[position])
            // The detail screen gets the same index so it knows which kind of message it shows.
            bundle.putInt("type",index)
            ActivityHelper.jumpToActivityWithBundle(activity, PublishMessageDetailActivity::class.java, bundle)
        }

        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // Example: with page at 2, load-more asks for page 3; if that call fails,
                // onFailure puts page back to 2.
                page += 1
                when (index) {
                    0 -> loadNotificationData()
                    1 -> loadAnnouncementData()
                    2 -> loadNewsData()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                // Resetting to 1 makes onSuccess clear the list before adding the fresh results.
                page = 1
                when (index) {
                    0 -> loadNotificationData()
                    1 -> loadAnnouncementData()
                    2 -> loadNewsData()
                }
            }
        })

    }

    private var adapter: PublishManangeAdapter? = null

    /**
     * Any EventRefreshEntity posted on the default bus reloads the current tab from its first
     * page.
     */
    @Subscribe
    fun onEvent(event: EventRefreshEntity) {
        page = 1
        when (index) {
            0 -> loadNotificationData()
            1 -> loadAnnouncementData()
            2 -> loadNewsData()
        }
    }

    override fun initData() {
        super.initData()
        // The fragment must be given an arguments Bundle; without one this throws before any load
        // starts.
        val arguments = arguments ?: throw NullPointerException()
        index = arguments.getInt("index")
        adapter?.setType(index)
        when (index) {
            0 -> loadNotificationData()
            1 -> loadAnnouncementData()
            2 -> loadNewsData()
        }
    }


    /**
     * 加载通知公告列表
     */
    private fun loadAnnouncementData() {
        val param = GetNoticeListParam(page, pageSize, states)

        OAApi.getInstance().getNoticeList(param, object : ResponseRetrofitCallBack<MessageListEntity>(activity, true) {
            override fun onSuccess(bean: MessageListEntity?) {
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                // Only the first page clears old rows; a null bean or null list then leaves the
                // list empty.
                if (page == 1) {
                    mNotificationList.clear()
                }
                bean?.list?.let {
                    // Pages past totalPage add nothing. For example, with totalPage 2 and page 3,
                    // the list keeps its rows, but page stays at 3.
                    if (page <= bean.totalPage) mNotificationList.addAll(it)
                }

                // Shows the empty-state text only when no rows remain after this response.
                if (mNotificationList.size == 0) {
                    tvNoData.visibility = View.VISIBLE
                } else {
                    tvNoData.visibility = View.GONE
                }
                rvNotification.adapter?.notifyDataSetChanged()
            }

            override fun onFailure(message: String?) {
                super.onFailure(message)
                // Undoes the increment from onLoadMore so the same page is asked for next time;
                // page never drops below 1.
                if (page > 1) page -= 1
                // Both finish calls run on every outcome so neither the refresh spinner nor the
                // load-more spinner is left showing.
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }
        })

    }


    /**
     * 加载新闻信息
     */
    private fun loadNewsData() {
        // Same page and merge rules as loadAnnouncementData, but this call is built with a context
        // instead of an activity.
        val param = NewsParam(page, pageSize, "", states)
        OAApi.getInstance().getNewsList(param, object : ResponseRetrofitCallBack<MessageListEntity>(context, true) {
            override fun onSuccess(bean: MessageListEntity?) {
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                if (page == 1) {
                    mNotificationList.clear()
                }
                bean?.list?.let {
                    if (page <= bean.totalPage) mNotificationList.addAll(it)
                }
                if (mNotificationList.size == 0) {
                    tvNoData.visibility = View.VISIBLE
                } else {
                    tvNoData.visibility = View.GONE
                }
                rvNotification.adapter?.notifyDataSetChanged()
            }

            override fun onFailure(message: String?) {
                super.onFailure(message)
                if (page > 1) page -= 1
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }
        })
    }

    /**
     * 加载全部通知信息
     */
    private fun loadNotificationData() {
        // Unlike the other two loaders, this request does not send states.
        val param = GetMessageNoticeListParam(page, pageSize, -1, "")

        // Writes the serialized request parameters to the error log under the tag "info" before
        // each call.
        LogUtil.e("info", OAApi.reqParams(param))
        OAApi.getInstance().getNoticeAllList(param, object : ResponseRetrofitCallBack<MessageListEntity>(activity, true) {
            override fun onSuccess(bean: MessageListEntity?) {
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                if (page == 1) {
                    mNotificationList.clear()
                }
                bean?.list?.let {
                    if (page <= bean.totalPage) mNotificationList.addAll(it)
                }

                if (mNotificationList.size == 0) {
                    tvNoData.visibility = View.VISIBLE
                } else {
                    tvNoData.visibility = View.GONE
                }
                rvNotification.adapter?.notifyDataSetChanged()
            }

            override fun onFailure(message: String?) {
                super.onFailure(message)
                if (page > 1) page -= 1
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the register call in initView; without it a destroyed view could still receive
        // refresh events.
        EventBus.getDefault().unregister(this)
    }

    companion object {

        fun newInstance(isFromServiceValue: Boolean): PublishManangeFragment {
            return PublishManangeFragment()

        }
    }
}

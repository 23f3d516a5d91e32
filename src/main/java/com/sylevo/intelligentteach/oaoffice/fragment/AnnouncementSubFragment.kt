/*
 * Shows one paged list of MessageEntity items, chosen by the "index" argument: getMessageList for
 * index 0 and getNoticeList for index 1. initData reads index and loads page 1. Pull-to-refresh
 * resets page to 1, load-more advances it, and both call the loader for the current index. Each
 * loader's callback clears mNotificationList on page 1, appends the returned page, toggles the
 * empty-state text and notifies the adapter; on failure it rolls page back. handleMsg answers item
 * actions by opening PublishNewsActivity for editing or by sending a delete request.
 */
package com.sylevo.intelligentteach.oaoffice.fragment

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.activity.MessageDetailActivity
import com.sylevo.intelligentteach.oaoffice.activity.PublishNewsActivity
import com.sylevo.intelligentteach.oaoffice.adapter.SysMsgAdapter
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.MessageEntity
import com.sylevo.intelligentteach.oaoffice.entity.MessageListEntity
import com.sylevo.intelligentteach.oaoffice.param.DeleteMsgParam
import com.sylevo.intelligentteach.oaoffice.param.GetMessageListParam
import com.sylevo.intelligentteach.oaoffice.param.GetNoticeListParam
import com.sylevo.intelligentteach.oaoffice.viewmodel.NoticesHandleImpl
import com.sylevo.intelligentteach.oaoffice.widget.SpaceItemDecoration
import com.sylevo.intelligentteach.utils.DensityUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class AnnouncementSubFragment : BaseFragment(), NoticesHandleImpl {


    companion object {

        fun newInstance(isFromServiceValue: Boolean): AnnouncementSubFragment {
            val fragment = AnnouncementSubFragment()
            return fragment
        }
    }

    override fun getLayoutResID(): Int = R.layout.oa_fragment_announcement_sub

    /**
     * This is the backing list handed to SysMsgAdapter in initView. The loaders clear and fill
     * this same object rather than reassigning it, and item clicks index into it by adapter
     * position.
     */
    private var mNotificationList = ArrayList<MessageEntity>()
    /**
     * Page counter shared by both loaders. It is 1-based, reset to 1 on refresh, incremented
     * before a load-more request and decremented again if that request fails.
     */
    private var pageSize = 10
    private var page = 1
    /**
     * These are the request filters: type goes only to getMessageList, and states goes only to
     * getNoticeList.
     */
    private var type = 2
    private var states = arrayListOf<Int>(1, 2)
    /**
     * Set from the "index" argument in initData; until then it is 0, which selects the message
     * list.
     */
    private var index: Int = 0
    override fun initView() {
        super.initView()
        view.findViewById<RecyclerView>(R.id.rvNotification).addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(12, activity)))
        view.findViewById<RecyclerView>(R.id.rvNotification).adapter = SysMsgAdapter(R.layout.oa_list_item_system_msg, mNotificationList)
        var tempAdapter = view.findViewById<RecyclerView>(R.id.rvNotification).adapter as SysMsgAdapter
        tempAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(activity, MessageDetailActivity::class.java)
            // The whole MessageEntity goes in as the "item" extra, so its type must be one that
            // Intent extras accept.
            intent.putExtra("item", mNotificationList[position])
            startActivity(intent)
        }
        view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                    override fun onLoadMore(refreshLayout: RefreshLayout?) {
                        // The counter is incremented before the request so the loader asks for the
                        // next page. If the request fails, onFailure decrements it, so a failed
                        // load of page 3 leaves page at 2.
                        page++
                        //列表加载方法
                        when (index) {
                            0 -> {
                                loadNotificationData()
                            }
                            1 -> {
                                loadAnnouncementData()
                            }
                        }

                    }

                    override fun onRefresh(refreshLayout: RefreshLayout?) {
                        // The success callback clears the list when page is 1, so a refresh
                        // replaces the content instead of appending to it.
                        page = 1

                        when (index) {
                            0 -> {
                                loadNotificationData()
                            }
                            1 -> {
                                loadAnnouncementData()
                            }
                        }
                    }
                })

    }

    override fun initData() {
        super.initData()

        // arguments!! throws if the fragment was created without a bundle; AnnouncementFragment's
        // pager supplies one with index 0 or 1. Any other index loads nothing, either here or on
        // refresh.
        index = arguments!!.getInt("index")

        when (index) {
            0 -> {
                loadNotificationData()
            }
            1 -> {
                loadAnnouncementData()
            }
        }
    }

    /**
     * 公告列表
     */
    private fun loadAnnouncementData() {

        var param = GetNoticeListParam(page, pageSize, states)

        OAApi.getInstance().getNoticeList(param, object : ResponseRetrofitCallBack<MessageListEntity>(activity, true) {
            override fun onSuccess(t: MessageListEntity?) {
                // The response can arrive after the fragment's view is gone. Returning early
                // avoids touching the missing layout and leaves the list as it was.
                if (view == null) return
                // Both finish calls run on every response, because the callback cannot tell
                // whether a refresh or a load-more started the request.
                view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()


                if (page == 1) {
                    mNotificationList.clear()
                }

                if (t != null && t.list != null) {
                    //总页数
                    val pages = t.totalPage
                    // Pages past totalPage are dropped: with totalPage 3 and page 4, nothing is
                    // appended and the list keeps its current items.
                    if (page <= pages) {
                        mNotificationList.addAll(t.list)
                    }
                }


                if (mNotificationList.size == 0) {
                    view.findViewById<TextView>(R.id.tvNoData).visibility = View.VISIBLE
                } else {
                    view.findViewById<TextView>(R.id.tvNoData).visibility = View.GONE
                }


                view.findViewById<RecyclerView>(R.id.rvNotification).adapter?.notifyDataSetChanged()
            }

            override fun onFailure(message: String?) {
                super.onFailure(message)
                // This undoes the increment from onLoadMore, and page never drops below 1. It runs
                // even when the view is already gone.
                if (page > 1) page--
                if (view == null) return

                view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
        })

    }


    /**
     * 系统消息列表
     */
    private fun loadNotificationData() {

        // Same flow as loadAnnouncementData, except that the request carries type instead of
        // states.
        var param = GetMessageListParam(page, pageSize, type)

        OAApi.getInstance().getMessageList(param, object : ResponseRetrofitCallBack<MessageListEntity>(activity, true) {

            override fun onSuccess(t: MessageListEntity?) {
                if (view == null) return

                view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()

                if (page == 1) {
                    mNotificationList.clear()
                }

                if (t != null && t.list != null) {
                    //总页数
                    val pages = t.totalPage
                    if (page <= pages) {
                        mNotificationList.addAll(t.list)
                    }
                }


                if (mNotificationList.size == 0) {
                    view.findViewById<TextView>(R.id.tvNoData).visibility = View.VISIBLE
                } else {
                    view.findViewById<TextView>(R.id.tvNoData).visibility = View.GONE
                }


                view.findViewById<RecyclerView>(R.id.rvNotification).adapter?.notifyDataSetChanged()

            }


            override fun onFailure(message: String?) {
                super.onFailure(message)
                if (page > 1) page--
                if (view == null) return

                view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()

            }
        })

    }

    /**
     * Action codes other than 10, 20, 30 and 40 are ignored. Each delete branch sends a one-id
     * list to announceDelete with an empty success callback, so nothing is removed from
     * mNotificationList here. messageEntity!! throws if a delete arrives with a null entity.
     */
    override fun handleMsg(handle: Int, messageEntity: MessageEntity?) {
        when (handle) {
            10 -> {
                // Code 10 deletes only on tabs other than index 0; on index 0 it does nothing.
                if (index != 0) {
                    //删除一条公告消息
                    var ids = java.util.ArrayList<Int>()
                    ids.add(messageEntity!!.id)

                    OAApi.getInstance().announceDelete(DeleteMsgParam(ids), object : ResponseRetrofitCallBack<String>(activity, true) {
                        override fun onSuccess(t: String?) {

                        }

                    })
                }
            }
            20 -> {
                // Editing opens PublishNewsActivity with the same flags AnnouncementFragment uses
                // for creating, and passes the entity as "item".
                if (index == 0) {
                    //公文编辑
                    var intent = Intent(activity, PublishNewsActivity::class.java)
                    intent.putExtra("flag", 200)
                    intent.putExtra("item", messageEntity)
                    startActivity(intent)
                } else {
                    //公共编辑
                    var intent = Intent(activity, PublishNewsActivity::class.java)
                    intent.putExtra("flag", 300)
                    intent.putExtra("item", messageEntity)
                    startActivity(intent)

                }
            }
            30 -> {
                // Codes 30 and 40 send the same request in both branches, so index does not change
                // the call.
                if (index == 0) {
                    //删除一条系统消息
                    var ids = java.util.ArrayList<Int>()
                    ids.add(messageEntity!!.id)

                    OAApi.getInstance().announceDelete(DeleteMsgParam(ids), object : ResponseRetrofitCallBack<String>(activity, true) {
                        override fun onSuccess(t: String?) {

                        }

                    })
                } else {
                    //删除一条公告消息
                    var ids = java.util.ArrayList<Int>()
                    ids.add(messageEntity!!.id)

                    OAApi.getInstance().announceDelete(DeleteMsgParam(ids), object : ResponseRetrofitCallBack<String>(activity, true) {
                        override fun onSuccess(t: String?) {

                        }

                    })
                }
            }
            40 -> {
                if (index == 0) {
                    //删除一条系统消息
                    var ids = java.util.ArrayList<Int>()
                    ids.add(messageEntity!!.id)

                    OAApi.getInstance().announceDelete(DeleteMsgParam(ids), object : ResponseRetrofitCallBack<String>(activity, true) {
                        override fun onSuccess(t: String?) {

                        }

                    })
                } else {
                    //删除一条公告消息
                    var ids = java.util.ArrayList<Int>()
                    ids.add(messageEntity!!.id)

                    OAApi.getInstance().announceDelete(DeleteMsgParam(ids), object : ResponseRetrofitCallBack<String>(activity, true) {
                        override fun onSuccess(t: String?) {

                        }

                    })
                }
            }
        }
    }

}

/*
 * Shows notifications in a pull-to-refresh list and opens a detail screen when a row is tapped.
 * initView sets up the list, adapter and refresh listeners, and initData gets the view model and
 * observes its list data. Pull-to-refresh resets the view model's page to 1, and load-more raises
 * it by one before asking the view model to load. Each emitted list replaces the fragment's list
 * in place, then the refresh controls are closed and load-more is switched on or off by the view
 * model's hasNexPage flag.
 */
package com.sylevo.intelligentteach.oaoffice.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Parcelable
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.base.TitlebarFragment
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.activity.NewsDetailActivity
import com.sylevo.intelligentteach.oaoffice.adapter.NotificationAdapter
import com.sylevo.intelligentteach.oaoffice.entity.NotificationEntity
import com.sylevo.intelligentteach.oaoffice.viewmodel.NotificationViewModel
import com.sylevo.intelligentteach.oaoffice.widget.SpaceItemDecoration
import com.sylevo.intelligentteach.utils.DensityUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.oa_fragment_notification.*

class NotificationFragment : TitlebarFragment() {


    // Assigned in initData; until then the safe calls in the refresh listeners skip the load.
    private var notificationViewModel: NotificationViewModel? = null
    /** 消息列表 */
    private var mNotificationList = ArrayList<NotificationEntity>()

    override fun getLayoutResID(): Int {
        return R.layout.oa_fragment_notification
    }

    override fun initView() {
        super.initView()
        //recyclerview增加分割线
        rvNotification.addItemDecoration(
            SpaceItemDecoration(
                DensityUtil.dip2px(12, activity)
            )
        )
        //初始化展示recyclerview的adapter
        rvNotification.adapter =
            NotificationAdapter(R.layout.oa_list_item_notification, mNotificationList)
        //adapter的点击事件
        (rvNotification.adapter as NotificationAdapter).setOnItemChildClickListener(object :
            BaseQuickAdapter.OnItemChildClickListener {
            // i is the adapter position, used directly as an index into mNotificationList, which
            // lines up because the adapter was built over that list.
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                i: Int
            ) {
                when (view.id) {
                    R.id.item_notification_root -> {    //点击跳转至消息详情
                        val intent = Intent(activity, NewsDetailActivity::class.java)
                        // The detail screen receives the tapped entity as a Parcelable extra under
                        // the key "item".
                        intent.putExtra("item", mNotificationList[i] as Parcelable)
                        startActivity(intent)
                    }
                }
            }
        })
        //刷新控件的监听器
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // The page advances before the load, so after the first page the view model is
                // asked for page 2.
                notificationViewModel?.apply { page++ }
                //加载下一页
                notificationViewModel?.loadNotificationListData(activity!!)
            }

            // Refresh starts over from page 1 rather than reloading the current page.
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                //重置刷新page
                notificationViewModel?.page = 1
                //加载数据
                notificationViewModel?.loadNotificationListData(activity!!)
            }
        })
    }

    override fun initData() {
        super.initData()
        //初始化notificationViewModel
        notificationViewModel = ViewModelProviders.of(this).get(NotificationViewModel::class.java)
        //数据的监听者
        notificationViewModel?.getNotificationListObservable(activity!!)?.observe(
            this,
            object : Observer<List<NotificationEntity>> {
                // Each emission replaces the whole shown list, so earlier rows stay visible after
                // a load-more only if the emitted list still contains them.
                override fun onChanged(list: List<NotificationEntity>?) {
                    //结束刷新
                    finishRefreshLoadmore()
                    //清除之前数据
                    mNotificationList.clear()
                    //添加新数据
                    list?.let { mNotificationList.addAll(it) }
                    //adapter刷新
                    rvNotification.adapter.notifyDataSetChanged()
                }
            })
    }

    /** 刷新控件的结束刷新 */
    private fun finishRefreshLoadmore() {
        // Both the refresh and the load-more animations are closed here, whichever one started the
        // load.
        refreshLayout.finishRefresh()
        // hasNexPage is read with !!, so a null view model or flag throws here.
        if (notificationViewModel?.hasNexPage!!) {
            refreshLayout.finishLoadMore()
            refreshLayout.isEnableLoadMore = true
        } else {    //没有下一页
            // With no next page, load-more is turned off and the footer shows the no-more-data
            // state; a later load that reports a next page turns it back on.
            refreshLayout.isEnableLoadMore = false
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    companion object {
        fun newInstance(isFromServiceValue: Boolean): NotificationFragment {
            val notificationFragment = NotificationFragment()
            // canBack is assigned without an instance, so it is shared state, not a property of
            // the returned fragment.
            canBack = isFromServiceValue
            return notificationFragment
        }
    }
}

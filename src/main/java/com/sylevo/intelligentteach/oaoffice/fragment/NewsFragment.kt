/*
 * Shows one searchable, paged list of news items, filtered by the type passed in its arguments and
 * by the fixed states 1 and 2, with the data coming from NewsViewModel LiveData. setArguments
 * fills types, and initData wires the adapter, the states and the view model's observable.
 * Pull-to-refresh, load-more and the keyboard search all set or advance the view model's page and
 * then call loadNotificationListData with the same search, states and types lists. Each emitted
 * list replaces dataList, and finishRefreshLoadmore settles the refresh layout from hasNexPage.
 */
package com.sylevo.intelligentteach.oaoffice.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.activity.MessageDetailActivity
import com.sylevo.intelligentteach.oaoffice.activity.PublishNewsActivity
import com.sylevo.intelligentteach.oaoffice.adapter.NewsListAdapter
import com.sylevo.intelligentteach.oaoffice.entity.MessageEntity
import com.sylevo.intelligentteach.oaoffice.viewmodel.NewsViewModel
import com.sylevo.intelligentteach.oaoffice.viewmodel.NoticesHandleImpl
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.oa_fragment_news.*

//新闻Fragment
class NewsFragment : BaseFragment(), NoticesHandleImpl {

    // Stays null until initData assigns it, so listener calls made before then skip loading.
    private var newsViewModel: NewsViewModel? = null

    // The adapter is built on this same list instance, so the list is mutated in place instead of
    // being reassigned.
    private var dataList = ArrayList<MessageEntity>()
    private var states = ArrayList<Int>()
    private var types = ArrayList<Int>()
    private var search: String = ""

    override fun getLayoutResID(): Int =
        R.layout.oa_fragment_news

    override fun initView() {
        super.initView()
        rvNews.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        refreshLayout_news.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // Load-more advances the page, while refresh and search reset it to 1.
                newsViewModel?.apply { page++ }
                search = tv_news_search.text.trim().toString()
                newsViewModel?.loadNotificationListData(activity!!, search, states, types)
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                //刷新，重置第一页
                newsViewModel?.page = 1
                search = tv_news_search.text.trim().toString()
                newsViewModel?.loadNotificationListData(activity!!, search, states, types)
            }
        })

        tv_news_search.setOnEditorActionListener { textView, actionId, event ->
            val flag: Boolean
            // A soft-keyboard search action arrives with actionId set and possibly a null event,
            // and a hardware Enter arrives as a key event, so either one triggers a search.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                //收起键盘
                val imm =
                    activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // This reads currentFocus.windowToken, so it relies on some view in the activity
                // having focus.
                imm.hideSoftInputFromWindow(
                    activity!!.currentFocus.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )

                newsViewModel?.page = 1
                search = tv_news_search.text.trim().toString()
                newsViewModel?.loadNotificationListData(activity!!, search, states, types)
                // Returning true consumes the action, and false lets other keys behave normally.
                flag = true
            } else {
                flag = false
            }
            flag
        }
    }

    // Handle 20 opens PublishNewsActivity with flag 100 and the given item, the same flag
    // PublishInformationFragment sends for a new news item but with the item attached.
    override fun handleMsg(handle: Int, messageEntity: MessageEntity?) {
        when (handle) {
            10 -> {

            }
            20 -> {
                val intent = Intent(activity, PublishNewsActivity::class.java)
                intent.putExtra("flag", 100)
                intent.putExtra("item", messageEntity)
                startActivity(intent)
            }
        }
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // A null bundle or a non-numeric type throws here. For example, "3" gives types = [3], and
        // "-1", which NewsMainFragment sends when there are no types, leaves types empty.
        val type: String = args!!.getString("type")
        val iType = Integer.parseInt(type)
        types.clear()
        if (iType != -1) {
            types.add(iType)
        }
    }

    override fun initData() {
        super.initData()
        val newsListAdapter = NewsListAdapter(R.layout.oa_list_item_news, dataList)
        rvNews.adapter = newsListAdapter
        newsListAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(activity, MessageDetailActivity::class.java)
            // The position indexes dataList, which is the list the adapter renders, so the clicked
            // row and the extra match.
            intent.putExtra("item", dataList[position])
            startActivity(intent)
        }
        // States are reset before adding, so calling initData again does not duplicate 1 and 2.
        states.clear()
        states.add(1)
        states.add(2)

        search = tv_news_search.text.trim().toString()

        newsViewModel = ViewModelProviders.of(this).get(NewsViewModel::class.java)
        // Every later load posts to this same observable, so this one observer handles refresh,
        // load-more and search results.
        newsViewModel?.getNewsListObservable(activity!!, search, states, types)
            ?.observe(this, Observer { list ->
                finishRefreshLoadmore()
                // A null emission keeps the old items, but the spinner is still stopped and the
                // adapter is still notified.
                if (list != null) {
                    dataList.clear()
                    dataList.addAll(list)
                }
                rvNews.adapter?.notifyDataSetChanged()
            })
    }

    // Stops the refresh indicator whichever gesture started the load, then enables load-more or
    // marks it exhausted based on hasNexPage.
    private fun finishRefreshLoadmore() {
        refreshLayout_news.finishRefresh()
        val hasNexPage = newsViewModel?.hasNexPage
        // If there is no view model or it has no hasNexPage value, this throws instead of leaving
        // the indicators running.
        if (hasNexPage == null) {
            throw NullPointerException()
        } else {
            if (hasNexPage) {
                refreshLayout_news.finishLoadMore()
                refreshLayout_news.setEnableLoadMore(true)
            } else {
                refreshLayout_news.setEnableLoadMore(false)
                refreshLayout_news.finishLoadMoreWithNoMoreData()
            }
        }
    }
}

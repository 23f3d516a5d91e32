/*
 * Pages through a searchable message list and publishes the growing list through LiveData. The
 * caller sets page before calling loadNotificationListData: page 1 starts a new list, and higher
 * pages append to it. hasNexPage tells the caller whether another page can be requested. The
 * search and filter arguments are sent with every request, but the LiveData is created only once.
 */
package com.sylevo.intelligentteach.oaoffice.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context

import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.MessageEntity
import com.sylevo.intelligentteach.oaoffice.entity.MessageListEntity
import com.sylevo.intelligentteach.oaoffice.param.NewsParam

class NewsViewModel(application: Application) : AndroidViewModel(application) {
    var page = 1
    var pageSize = 10
    var hasNexPage = false
    private var notificationList: ArrayList<MessageEntity> = arrayListOf()
    /**
     * Stays null until getNewsListObservable runs; responses that arrive before then are kept in
     * the list but not published.
     */
    private var mNewsListObservable: MutableLiveData<List<MessageEntity>>? = null

    /**
     * 加载通知列表数据
     * @param str 查询关键字
     * @param states 状态筛选
     * @param types 类型筛选
     */
    fun loadNotificationListData(context: Context, str: String, states: List<Int>, types: List<Int>) {
        val getNewsParam = NewsParam(page, pageSize, str, states, types)
        OAApi.getInstance()
                .getNewsList(getNewsParam, object : ResponseRetrofitCallBack<MessageListEntity>(context, true) {
                    override fun onSuccess(t: MessageListEntity?) {
                        // A first-page response drops earlier pages, for example after the search
                        // terms change.
                        if (page == 1)
                            notificationList.clear()
                        if (t != null) {
                            // A page beyond totalPage adds nothing, so requesting page 4 of 3
                            // leaves the list unchanged.
                            if (page <= t.totalPage) {
                                notificationList.addAll(t.list)
                            }
                        }
                        // With totalPage 3, page 2 gives true and page 3 gives false; a null
                        // response gives false.
                        hasNexPage = t != null && page < t.totalPage
                        // The same list instance is published after every page.
                        mNewsListObservable?.value = notificationList
                    }
                })
    }

    /**
     * 加载通知列表数据
     */
    fun getNewsListObservable(context: Context, str: String, states: List<Int>, types: List<Int>): LiveData<List<MessageEntity>> {
        // Only the first call starts a load, so later calls with different filters do not reload;
        // loadNotificationListData has to be called for that.
        if (mNewsListObservable == null) {
            mNewsListObservable = MutableLiveData()
            loadNotificationListData(context, str, states, types)
        }
        return mNewsListObservable!!
    }


}

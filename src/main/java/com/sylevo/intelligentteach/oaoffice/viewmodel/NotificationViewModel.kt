/*
 * Pages through the notification list and publishes the accumulated items through LiveData. The
 * caller sets page and then calls loadNotificationListData: page 1 replaces the list, and later
 * pages append to it. Whether another page exists is taken from the server's hasNextPage flag and
 * stored in hasNexPage. getNotificationListObservable creates the LiveData and triggers the first
 * load.
 */
package com.sylevo.intelligentteach.oaoffice.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context

import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.NotificationEntity
import com.sylevo.intelligentteach.oaoffice.entity.NotificationListEntity
import com.sylevo.intelligentteach.oaoffice.param.GetNotificationListParam

class NotificationViewModel(application: Application) : AndroidViewModel(application) {
    var page = 1
    var pageSize = 10
    var hasNexPage = false
    private var notificationList: ArrayList<NotificationEntity> = arrayListOf()
    /**
     * Null until getNotificationListObservable runs; responses that arrive earlier are stored in
     * the list but not published.
     */
    private var mNotificationListObservable: MutableLiveData<List<NotificationEntity>>? = null

    fun loadNotificationListData(context: Context) {
        val getNotificationListParam = GetNotificationListParam(page, pageSize)
        OAApi.getInstance()
                .getNotificationList(getNotificationListParam, object : ResponseRetrofitCallBack<NotificationListEntity>(context, true) {
                    override fun onSuccess(t: NotificationListEntity?) {
                        // A page 1 response clears the list first, so reloading from the start
                        // does not repeat items.
                        if (page == 1)
                            notificationList.clear()
                        if (t != null) {
                            // Appends without checking the page against a total, so requesting the
                            // same page twice adds its items twice.
                            notificationList.addAll(t.list)
                        }
                        // A null response is treated as having no next page.
                        hasNexPage = t?.hasNextPage ?: false
                        // The same list instance is published after each response.
                        mNotificationListObservable?.value = notificationList
                    }
                })
    }

    /**
     * 加载通知列表数据
     */
    fun getNotificationListObservable(context: Context): LiveData<List<NotificationEntity>> {
        // Only the first call creates the LiveData and starts loading the current page; later
        // calls just return it.
        if (mNotificationListObservable == null) {
            mNotificationListObservable = MutableLiveData()
            loadNotificationListData(context)
        }
        return mNotificationListObservable!!
    }

}

/*
 * Keeps two message lists for the message screens and shows each through a LiveData that is built
 * and filled on first request. Each getter checks its observable for null, so each list is filled
 * only once per ViewModel and later calls return the same LiveData. The system list can shrink by
 * position, and the same list is then pushed to observers again.
 */
package com.sylevo.intelligentteach.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.sylevo.intelligentteach.entity.LocalMessageEntity

/**
 * Desc  : 消息页面的 ViewModel
 */

class MessageViewModel : ViewModel() {

    // 保存当前的显示的消息列表
    private val messageList: ArrayList<LocalMessageEntity> = ArrayList()

    /**
     * Null until the first getMessageListObservable call, and that null check decides whether the
     * list is loaded.
     */
    private var mMessageListObservable: MutableLiveData<List<LocalMessageEntity>>? = null

    // 系统信息列表数据
    private val sysMsgList: ArrayList<LocalMessageEntity> = ArrayList()

    /**
     * Follows the same lazy rule for the system list, driven by getSysMsgListObservable.
     */
    private var mSysMsgListObservable: MutableLiveData<List<LocalMessageEntity>>? = null

    /**
     * 加载消息列表数据
     */
    private fun loadMessageListData() {
        mMessageListObservable = MutableLiveData()
        // Appends to the shared list, so it must run only once, which the null check in the getter
        // ensures.
        messageList.add(LocalMessageEntity(1, "", "系统消息", "还没有消息呦", 0))
        messageList.add(LocalMessageEntity(4, "", "通知消息", "还没有消息呦", 0))
        mMessageListObservable?.value = messageList
    }

    /**
     * 获取消息列表
     */
    fun getMessageListObservable(): LiveData<List<LocalMessageEntity>> {
        if (mMessageListObservable == null) {
            loadMessageListData()
        }
        // Not null here because loadMessageListData always assigns it first.
        return mMessageListObservable!!
    }

    /**
     * 系统信息
     * 这里只添加假数据
     */
    private fun loadSysMsgListData(){
        mSysMsgListObservable = MutableLiveData()
        sysMsgList.add(LocalMessageEntity(1, "08-11 15:30", "系统消息", "新版本来啦！教学智能助手升级啦，大家快去设置里更", 100))
        sysMsgList.add(LocalMessageEntity(1, "08-11 15:30", "系统消息", "2018年示例学校门户网站已经完成了升级，新的网站地址是www.school.example，实现了与微信公众号的数据同步。将以更加崭新的面貌出现在", 100))
        sysMsgList.add(LocalMessageEntity(1, "08-11 15:30", "系统消息", "2018年示例学校门户网站已经完成了升级，新的网站地址是www.school.example，实现了与微信公众号的数据同步。将以更加崭新的面貌出现在", 100))
        sysMsgList.add(LocalMessageEntity(1, "08-11 15:30", "系统消息", "2018年示例学校门户网站已经完成了升级，新的网站地址是www.school.example，实现了与微信公众号的数据同步。将以更加崭新的面貌出现在", 100))
        mSysMsgListObservable?.value = sysMsgList
    }

    /**
     * 移除指定数据
     */
    fun removeSysMsgListData(position: Int) {
        // position must lie within the list, or ArrayList throws IndexOutOfBoundsException.
        sysMsgList.removeAt(position)
        // Pushes the same list instance again, and must run on the main thread since it sets
        // value. If the getter was never called, nothing is published.
        mSysMsgListObservable?.value = sysMsgList
    }

    /**
     * 获取系统信息列表
     */
    fun getSysMsgListObservable(): LiveData<List<LocalMessageEntity>> {
        if (mSysMsgListObservable == null) {
            loadSysMsgListData()
        }
        return mSysMsgListObservable!!
    }
}

/*
 * Fetches the swipe-card records of one class and publishes them through a LiveData.
 * getRealCardListObservable creates the LiveData if needed, then wraps the class id in a
 * RealCardParam and starts the request. onSuccess copies the result into a single backing list and
 * posts that list.
 */
package com.sylevo.intelligentteach.classname.model

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.content.Context

import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.classname.api.ClassNameApi
import com.sylevo.intelligentteach.classname.api.request.RealCardParam
import com.sylevo.intelligentteach.classname.entity.RealCardEntity
import com.sylevo.intelligentteach.utils.LoadViewHelper
import com.sylevo.intelligentteach.utils.LogUtil

/**
 * Description : <实时刷卡数据获取>
 */
class RealTimeCardModel : ViewModel() {

    private var loadViewHelper : LoadViewHelper? = LoadViewHelper()

    private var mRealCardListObservable: MutableLiveData<List<RealCardEntity>>? = null

    private var mRealCardList = ArrayList<RealCardEntity>()



    /**
     * 绑定实时刷卡列表数据
     */

    private fun bindListData() {
        mRealCardListObservable = MutableLiveData()
        mRealCardListObservable?.value = mRealCardList
    }

    fun loadRealCardListData(context: Context,classId:Int) {
        val param = RealCardParam(classId)
        ClassNameApi.getInstance().getRealCardData(param, object : ResponseRetrofitCallBack<List<RealCardEntity>>(context,false) {
            // A null result is ignored. Otherwise the list is replaced in place and the same
            // instance is posted again.
            override fun onSuccess(courseList: List<RealCardEntity>?) {
                loadViewHelper?.dismissProgressDialog()
                LogUtil.e("返回数据----",""+courseList?.size)
                courseList?.let {
                    mRealCardList.clear()
                    mRealCardList.addAll(it)
                    mRealCardListObservable?.value = mRealCardList
                }

            }
        })
    }

    /**
     * 获得班级的实时刷卡列表
     */
    fun getRealCardListObservable(context: Context,classId: Int): LiveData<List<RealCardEntity>> {
        // Each call sends a new request, even for the same class id. The LiveData stays one
        // instance, so results for different class ids land in the same observable, and the later
        // response overwrites the earlier one.
        if (mRealCardListObservable == null) {
            mRealCardListObservable = MutableLiveData()
        }
        loadRealCardListData(context,classId)

        return mRealCardListObservable!!
    }
}

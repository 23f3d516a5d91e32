/*
 * Fetches a list of RecordEntity from ClassNameApi and publishes it through one LiveData.
 * getRecordListObservable creates that LiveData on first use, starts loadRecordListData and
 * returns the same instance on each call. Each reply replaces the contents of mRecordList, which
 * is then published.
 */
package com.sylevo.intelligentteach.classname.model

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.content.Context

import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.classname.api.ClassNameApi
import com.sylevo.intelligentteach.classname.entity.RecordEntity
import com.sylevo.intelligentteach.http.BaseParam
import com.sylevo.intelligentteach.utils.LoadViewHelper
import com.sylevo.intelligentteach.utils.LogUtil

class AttendRecordModel : ViewModel() {


    private var mRecordListObservable: MutableLiveData<List<RecordEntity>>? = null

    /**
     * This single list instance is published on every reply, so observers hold a reference whose
     * contents change when the next reply is copied in.
     */
    private var mRecordList: ArrayList<RecordEntity> = ArrayList()

    private var loadViewHelper: LoadViewHelper? = LoadViewHelper()

    private fun bindListData() {
        mRecordListObservable = MutableLiveData()
        mRecordListObservable?.value=mRecordList
    }


    fun loadRecordListData(context: Context,param: BaseParam) {
        ClassNameApi.instance.getRecordData(param,object : ResponseRetrofitCallBack<List<RecordEntity>>(context,false){

            override fun onSuccess(courseList: List<RecordEntity>?) {
                loadViewHelper?.dismissProgressDialog()
                LogUtil.e("返回数据----","${courseList?.size}")
                courseList?.let {
                    // Clearing before addAll replaces the list instead of appending to it. A reply
                    // of 5 items after one of 8 leaves 5. An empty reply still publishes an empty
                    // list, while a null reply publishes nothing.
                    mRecordList.clear()
                    mRecordList.addAll(courseList)
                    mRecordListObservable?.value=mRecordList
                }
            }

        })
    }


    /**
     * Each call refetches with the given param. Calling loadRecordListData on its own publishes
     * only after this method has created the LiveData.
     */
    fun getRecordListObservable(context: Context,param: BaseParam): LiveData<List<RecordEntity>> {
        if (mRecordListObservable == null) {
            mRecordListObservable = MutableLiveData<List<RecordEntity>>()
        }
        loadRecordListData(context,param)
        return mRecordListObservable!!
    }
}

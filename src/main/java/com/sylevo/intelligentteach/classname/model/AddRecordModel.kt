/*
 * Sends three kinds of add requests through ClassNameApi and reports each reply through LiveData.
 * Each public add...Observable method creates its LiveData on first use, starts a request and
 * returns that same LiveData on every call, so observers get the result when onSuccess runs. The
 * member and seat requests both write into one shared String LiveData, so an observer of either
 * one also receives replies to the other. The record request keeps the returned RecordEntity in
 * mRecord and then publishes it.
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

class AddRecordModel : ViewModel() {

    /**
     * Created by addRecordObservable; while it is null, a successful record reply is still stored
     * in mRecord but is not published.
     */
    private var mRecordObservable: MutableLiveData<RecordEntity>? = null
    /**
     * Shared by addMemberObservable and addSeatObservable, so it holds the latest String reply
     * from whichever request finished last.
     */
    private var mAddRecordObservable: MutableLiveData<String>? = null
    private var mRecord: RecordEntity = RecordEntity()

    private var loadViewHelper: LoadViewHelper? = LoadViewHelper()

    private fun bindListData() {
        mRecordObservable = MutableLiveData()
        mRecordObservable?.value=mRecord
    }


    private fun addMemberRecordData(context: Context,param: BaseParam) {
        ClassNameApi.instance.addMemberRecordData(param,object : ResponseRetrofitCallBack<String>(context,false){

            override fun onSuccess(entity: String?) {
                loadViewHelper?.dismissProgressDialog()
                // A null reply is dropped, so observers keep the previous value and are not
                // notified.
                entity?.let {
                    // Assigning value uses setValue, which LiveData allows only on the main
                    // thread, so this callback has to run there.
                    mAddRecordObservable?.value=entity
                }
            }

        })
    }
    private fun addSeatRecordData(context: Context,param: BaseParam) {
        ClassNameApi.instance.addSeatRecordData(param,object : ResponseRetrofitCallBack<String>(context,false){

            override fun onSuccess(entity: String?) {
                loadViewHelper?.dismissProgressDialog()
                entity?.let {
                    mAddRecordObservable?.value=entity
                }
            }

        })
    }

    private fun addRecordData(context: Context,param: BaseParam) {
        ClassNameApi.instance.addRecordData(param,object : ResponseRetrofitCallBack<RecordEntity>(context,false){

            override fun onSuccess(entity: RecordEntity?) {
                loadViewHelper?.dismissProgressDialog()
                entity?.let {
                    // mRecord is kept in step with the published value, so it always holds the
                    // last non-null record reply.
                    mRecord=entity
                    mRecordObservable?.value=mRecord
                }
            }

        })
    }



    /**
     * Every call sends a new request, even when the LiveData already exists. The !! holds because
     * the field is set just above and is only ever given non-null values.
     */
    fun addMemberObservable(context: Context,param: BaseParam): LiveData<String> {
        if (mAddRecordObservable == null) {
            mAddRecordObservable = MutableLiveData<String>()
        }
        addMemberRecordData(context,param)
        return mAddRecordObservable!!
    }

    fun addSeatObservable(context: Context,param: BaseParam): LiveData<String> {
        if (mAddRecordObservable == null) {
            mAddRecordObservable = MutableLiveData<String>()
        }
        addSeatRecordData(context,param)
        return mAddRecordObservable!!
    }
    /**
     * Unlike the member and seat methods, this one returns the RecordEntity sent back by the
     * server, not a String.
     */
    fun addRecordObservable(context: Context,param: BaseParam): LiveData<RecordEntity> {
        if (mRecordObservable == null) {
            mRecordObservable = MutableLiveData<RecordEntity>()
        }
        addRecordData(context,param)
        return mRecordObservable!!
    }
}

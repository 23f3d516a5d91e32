/*
 * Loads attendance details for a record, a record's seat details and a class's first seat case
 * from ClassNameApi, and publishes each one through its own LiveData. Each get...Observable method
 * creates its LiveData on first use, calls the matching load method and returns the same LiveData
 * every time, so repeated calls refetch into one stream. The load methods are public, but they
 * publish only after the matching observable exists. If one is called first, it just stores the
 * reply in a field. Replies arrive in onSuccess, which logs them and ignores null.
 */
package com.sylevo.intelligentteach.classname.model

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.content.Context

import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.classname.api.ClassNameApi
import com.sylevo.intelligentteach.classname.api.request.CasePram
import com.sylevo.intelligentteach.classname.api.request.RecordDetailParam
import com.sylevo.intelligentteach.classname.entity.RecordDetailEntity
import com.sylevo.intelligentteach.classname.entity.RecordSeatEntity
import com.sylevo.intelligentteach.classname.entity.SeatCaseBean
import com.sylevo.intelligentteach.classname.entity.SeatDetailBean
import com.sylevo.intelligentteach.utils.LoadViewHelper
import com.sylevo.intelligentteach.utils.LogUtil

class AttendDetailModel : ViewModel() {

    private var mRecordListObservable: MutableLiveData<RecordDetailEntity>? = null
    private var mRecordSeatListObservable: MutableLiveData<RecordSeatEntity>? = null
    private var mSeatListObservable: MutableLiveData<SeatCaseBean>? = null
    /**
     * Holds the last non-null member-detail reply, whether or not mRecordListObservable exists
     * yet.
     */
    private var mRecordList: RecordDetailEntity = RecordDetailEntity()
    private var mRecordSeatList: RecordSeatEntity = RecordSeatEntity()
    private var mSeatList: ArrayList<SeatDetailBean> = ArrayList()
    /**
     * Holds the first seat case from the last non-empty seat-list reply.
     */
    private var  seatCaseBean= SeatCaseBean()
    private var loadViewHelper: LoadViewHelper? = LoadViewHelper()

    private var mSeatMemberListObservable: MutableLiveData<List<SeatDetailBean>>? = null

    /**
     * The param carries only the record id. The seat variant below adds a seatId to the same param
     * type.
     */
    fun loadRecordDetailData(context: Context, record: String) {
        val param = RecordDetailParam(record)
        ClassNameApi.instance.getRecordMemberData(param, object : ResponseRetrofitCallBack<RecordDetailEntity>(context, false) {
            override fun onSuccess(entity: RecordDetailEntity?) {
                loadViewHelper?.dismissProgressDialog()
                // Logging happens before the null check, so a null reply is logged as the text
                // "null" and then ignored.
                LogUtil.e("人员返回数据", entity.toString())
                entity?.let {
                    mRecordList = entity
                    mRecordListObservable?.value = mRecordList

                }
            }
        })
    }
    /**
     * Publishes only when getRecordSeatDetailObservable has already created
     * mRecordSeatListObservable.
     */
    fun loadSeatRecordDetailData(context: Context, record: String,seatId:String) {
        val param = RecordDetailParam(record,seatId)
        ClassNameApi.instance.getRecordSeatData(param, object : ResponseRetrofitCallBack<RecordSeatEntity>(context, false) {
            override fun onSuccess(entity: RecordSeatEntity?) {
                loadViewHelper?.dismissProgressDialog()
                LogUtil.e("座次详情",ClassNameApi.reqParams(entity))
                entity?.let {
                    mRecordSeatList = entity
                    mRecordSeatListObservable?.value = mRecordSeatList

                }
            }
        })
    }


    //加载座次列表取首个座次
    fun loadSeatListData(context: Context, clazzId: String, state: Boolean) {
        val pram = CasePram(clazzId, state)
        ClassNameApi.instance.getSeatList(pram,object : ResponseRetrofitCallBack<List<SeatCaseBean>>(context, false) {
            override fun onSuccess(entity: List<SeatCaseBean>?) {
                loadViewHelper?.dismissProgressDialog()
                LogUtil.e("座次列表",ClassNameApi.reqParams(entity))
                entity?.let {
                    // Only element 0 is kept. For a reply with three seat cases, only the first is
                    // stored and published. An empty or null list publishes nothing and leaves any
                    // earlier case in place.
                    if (entity.isNotEmpty()) {
                        seatCaseBean = entity[0]
                        mSeatListObservable?.value = seatCaseBean
                    }
                }
            }

        })
    }


    /**
     * Each call refetches for recordId and returns the same LiveData, so an observer attached once
     * sees every later reply.
     */
    fun getRecordMemberDetailObservable(context: Context, recordId: String): LiveData<RecordDetailEntity> {
        if (mRecordListObservable == null) {
                mRecordListObservable = MutableLiveData<RecordDetailEntity>()
            }
            loadRecordDetailData(context, recordId)
        return mRecordListObservable!!
    }
    fun getRecordSeatDetailObservable(context: Context, recordId: String,seatId:String): LiveData<RecordSeatEntity> {
        if (mRecordSeatListObservable == null) {
            mRecordSeatListObservable = MutableLiveData<RecordSeatEntity>()
        }
        loadSeatRecordDetailData(context, recordId,seatId)
        return mRecordSeatListObservable!!
    }
    /**
     * The LiveData carries one SeatCaseBean, the first of the list, not the whole list.
     */
    fun getSeatListObservable(context: Context, clazzId: String, state: Boolean) : LiveData<SeatCaseBean> {
        if(mSeatListObservable == null){
            mSeatListObservable = MutableLiveData<SeatCaseBean>()
        }
        loadSeatListData(context, clazzId, state)
        return mSeatListObservable!!
    }



}

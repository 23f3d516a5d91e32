/*
 * Loads two kinds of roll-call statistics, per student within one class and across all classes,
 * and publishes each through its own LiveData. Each get method creates its LiveData on first call,
 * starts the matching request and returns at once; the callback then refills that kind's backing
 * list and posts it. The public filter, when set, becomes the request parameter for both kinds, in
 * place of the RealCardParam each would otherwise build.
 */
package com.sylevo.intelligentteach.classname.model

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.content.Context

import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.classname.api.ClassNameApi
import com.sylevo.intelligentteach.classname.api.request.RealCardParam
import com.sylevo.intelligentteach.classname.entity.ClassStatisticsEntity
import com.sylevo.intelligentteach.classname.entity.StuStatisticsEntity
import com.sylevo.intelligentteach.http.BaseParam
import com.sylevo.intelligentteach.utils.LoadViewHelper
import com.sylevo.intelligentteach.utils.LogUtil

/**
 * Description : <班级统计信息获取>
 */
class StatisticsModel : ViewModel() {

    private var loadViewHelper:LoadViewHelper? = LoadViewHelper()
    /**
     * When this is non-null, the class id handed to getStuStatisticsData is ignored and never
     * parsed, and both kinds of request send this same object. Set it before calling a get method,
     * since it is read when the request is built.
     */
    var filter: BaseParam? = null

    private var mClassListObservable: MutableLiveData<List<ClassStatisticsEntity>>? = null
    private var mStuListObservable: MutableLiveData<List<StuStatisticsEntity>>? = null

    private var mStuStatisticsList = ArrayList<StuStatisticsEntity>()
    private var mClassStatisticsList = ArrayList<ClassStatisticsEntity>()



    /**
     * 获取本班级学生统计
     */
    private fun loadStuStatisticsData(context: Context, classId: String) {
        // Without a filter, classId must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException before any request is sent.
        val param = filter ?: RealCardParam(Integer.parseInt(classId))

        ClassNameApi.getInstance().getStuStatisticsList(param, object : ResponseRetrofitCallBack<List<StuStatisticsEntity>>(context,false) {
            // A null result leaves the previous list and post untouched. A non-null result, even
            // an empty one, replaces the list and posts the same list instance again.
            override fun onSuccess(courseList: List<StuStatisticsEntity>?) {
                loadViewHelper?.dismissProgressDialog()
                LogUtil.e("返回数据----",""+courseList?.size)
                courseList?.let {
                    mStuStatisticsList.clear()
                    mStuStatisticsList.addAll(it)
                    mStuListObservable?.value = mStuStatisticsList
                }

            }
        })
    }

    /**
     * 获取总班级统计
     */
    private fun loadClassStatisticsData(context: Context) {
        // The filter, or else built without a class id, unlike the per-class student request above.
        val param = filter ?: RealCardParam()

        ClassNameApi.getInstance().getClassStatisticsList(param, object : ResponseRetrofitCallBack<List<ClassStatisticsEntity>>(context,false) {
            override fun onSuccess(courseList: List<ClassStatisticsEntity>?) {
                loadViewHelper?.dismissProgressDialog()
                LogUtil.e("返回数据----",""+courseList?.size)
                courseList?.let {
                    mClassStatisticsList.clear()
                    mClassStatisticsList.addAll(it)
                    mClassListObservable?.value = mClassStatisticsList
                }

            }
        })
    }


    /**
     * 获得本班级点名统计信息
     */
    fun getStuStatisticsData(context: Context,classId : String): LiveData<List<StuStatisticsEntity>> {
        // The LiveData must exist before the request is sent, because the callback posts through a
        // safe call. The load methods are private, so the get methods are the only entry points.
        if (mStuListObservable == null) {
            mStuListObservable = MutableLiveData()
        }
        loadStuStatisticsData(context,classId)

        return mStuListObservable!!
    }
    /**
     * 获得总班级统计信息
     */
    fun getClassStatisticsData(context: Context): LiveData<List<ClassStatisticsEntity>> {
        if (mClassListObservable == null) {
            mClassListObservable = MutableLiveData()
        }
        loadClassStatisticsData(context)

        return mClassListObservable!!
    }
}

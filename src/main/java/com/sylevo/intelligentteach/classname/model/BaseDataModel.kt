/*
 * Holds grade-class, subject and course lists for screens and publishes each one through its own
 * LiveData. A caller asks a get method, which creates that LiveData on first use, starts a request
 * through ClassNameApi and hands back the LiveData at once. The response later arrives in a
 * callback that refills the matching backing list and posts it. Each kind has its own list,
 * LiveData and request, so the three share nothing except the progress helper whose dialog every
 * success dismisses.
 */
package com.sylevo.intelligentteach.classname.model

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.content.Context

import com.sylevo.intelligentteach.bean.GradeBean
import com.sylevo.intelligentteach.bean.SubjectBean
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.classname.api.ClassNameApi
import com.sylevo.intelligentteach.classname.entity.CourseEntity
import com.sylevo.intelligentteach.http.BaseParam
import com.sylevo.intelligentteach.utils.LoadViewHelper
import com.sylevo.intelligentteach.utils.LogUtil

/**
 * description: 年级  班级  科目   课程的基础数据处理类
 */
class BaseDataModel : ViewModel() {
    /**
     * Created lazily by the get methods and null until then, so a public load call made first
     * fills the list but posts nothing.
     */
    private var mGradeClassObservable: MutableLiveData<List<GradeBean>>? = null
    private var mSubjectObservable: MutableLiveData<ArrayList<SubjectBean>>? = null
    private var mCourseObservable: MutableLiveData<ArrayList<CourseEntity>>? = null

    /**
     * Backing lists are cleared and refilled in place on each success, and the same instance is
     * posted each time, so observers always receive one reference whose contents change under
     * them.
     */
    private val courseList = ArrayList<CourseEntity>()
    private val subjectList = ArrayList<SubjectBean>()
    private val gradeList = ArrayList<GradeBean>()

    private var loadViewHelper:LoadViewHelper? = LoadViewHelper()

    /**
     * 绑定年级班级数据
     */
    private fun bindGradeClassData() {
        mGradeClassObservable = MutableLiveData()
        mGradeClassObservable?.value = gradeList
    }

    /**
     * 绑定科目列表数据
     */
    private fun bindSubjectData() {
        mSubjectObservable = MutableLiveData()
        mSubjectObservable?.value = subjectList
    }

    /**
     * 绑定课程列表数据
     */

    private fun bindCourseData() {
        mCourseObservable = MutableLiveData()
        mCourseObservable?.value = courseList
    }

    /**
     * 加载课程列表数据
     */

    fun loadCourseData(context: Context, param: BaseParam) {
        // Only success is handled here. A null body leaves both the list and the LiveData as they
        // were, while a non-null one, even an empty one, replaces the whole list.
        ClassNameApi.getInstance().getCourseList(param, object : ResponseRetrofitCallBack<ArrayList<CourseEntity>>(context,false) {
            override fun onSuccess(entity: ArrayList<CourseEntity>?) {
                loadViewHelper?.dismissProgressDialog()
                entity?.let {
                    courseList.clear()
                    courseList.addAll(it)
                    mCourseObservable?.value = courseList
                }

            }
        })
    }

    /**
     * 加载科目列表数据
     */
    fun loadSubjectData(context: Context,param: BaseParam) {
        ClassNameApi.getInstance().getSubjectList(param, object : ResponseRetrofitCallBack<ArrayList<SubjectBean>>(context,false) {
            override fun onSuccess(entity: ArrayList<SubjectBean>?) {
                loadViewHelper?.dismissProgressDialog()

                entity?.let {
                    subjectList.clear()
                    subjectList.addAll(it)
                    mSubjectObservable?.value = subjectList
                }
            }
        })
    }

    /**
     * 加载年级班级数据
     */

    fun loadGradeClassData(context: Context) {
        LogUtil.e("info","获取年级班级")
        // Unlike the subject and course requests, this request takes no parameter.
        ClassNameApi.getInstance().getGradeClassList(object : ResponseRetrofitCallBack<List<GradeBean>>(context,false) {
            override fun onSuccess(entity: List<GradeBean>?) {
                loadViewHelper?.dismissProgressDialog()
                LogUtil.e("info","获取年级班级----"+entity?.size)
                entity?.let {
                    gradeList.clear()
                    gradeList.addAll(it)
                    mGradeClassObservable?.value = gradeList
                }
            }
        })
    }
    /**
     * 获得年级班级列表
     */
    fun getGradeClass(context: Context): LiveData<List<GradeBean>> {
        // Later calls reuse the existing LiveData, but every call still sends a new request, so
        // calling this again refreshes the data for observers that are already attached.
        if (mGradeClassObservable == null) {
            mGradeClassObservable = MutableLiveData()
        }
        loadGradeClassData(context)

        // Returned before the response arrives, so until onSuccess posts, an observer sees only
        // what was posted earlier, if anything.
        return mGradeClassObservable!!
    }


    /**
     * 获得科目列表
     */
    fun getSubjectList(context: Context,param: BaseParam): LiveData<ArrayList<SubjectBean>> {
        if (mSubjectObservable == null) {
            mSubjectObservable = MutableLiveData()
        }
        loadSubjectData(context,param)

        return mSubjectObservable!!
    }


    /**
     * 获得课程列表
     */
    fun getCourseList(context: Context,param: BaseParam):LiveData<ArrayList<CourseEntity>> {
        if (mCourseObservable == null) {
            mCourseObservable = MutableLiveData()
        }
        loadCourseData(context,param)

        return mCourseObservable!!
    }
}

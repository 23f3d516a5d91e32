/*
 * Collects the inputs for a new attendance record as a cascade. The grade and class list loads in
 * initData. Picking a class loads that grade's subjects. Picking a subject loads the sections for
 * the chosen class, subject and date, and picking a section stores courseId. Pickers index the
 * same mutable lists that the LiveData observers refill, so a list still empty when its picker
 * opens offers nothing. Titlebar action 3 submits addTime and courseId and opens
 * RecordDetailActivity with the returned record, and actions 1 and 2 close the screen.
 */
package com.sylevo.intelligentteach.classname.activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.view.View

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.bean.GradeBean
import com.sylevo.intelligentteach.bean.SubjectBean
import com.sylevo.intelligentteach.callback.OnDateSelectCallback
import com.sylevo.intelligentteach.classname.R
import com.sylevo.intelligentteach.classname.api.request.AddRecordParam
import com.sylevo.intelligentteach.classname.api.request.RecordParam
import com.sylevo.intelligentteach.classname.api.request.SubjectParam
import com.sylevo.intelligentteach.classname.entity.CourseEntity
import com.sylevo.intelligentteach.classname.entity.RecordEntity
import com.sylevo.intelligentteach.classname.model.AddRecordModel
import com.sylevo.intelligentteach.classname.model.BaseDataModel
import com.sylevo.intelligentteach.titlebar.CommonTitleBar
import com.sylevo.intelligentteach.utils.ActivityHelper
import com.sylevo.intelligentteach.utils.DateTimePickerUtil
import com.sylevo.intelligentteach.utils.LogUtil
import kotlinx.android.synthetic.main.classname_activity_add_attendance_first_step.*

import java.util.Date

class AddAttendanceFirstStepActivity : TitlebarActivity(), View.OnClickListener {

    /**
     * Fetched again on each submit, but ViewModelProviders returns the same instance for this
     * activity.
     */
    var addRecordModel : AddRecordModel? = null

    private var baseModel: BaseDataModel? = null
    /**
     * Taken from the picked grade and passed to getSubject.
     */
    private var gradeId = 0
    /**
     * Second picker level, with one list of class names per grade in gradeList order.
     */
    private var classRooms = ArrayList<List<String>>()

    private var classGrade = ArrayList<String>()
    private var subjectList = ArrayList<SubjectBean>()

    private var gradeList = ArrayList<GradeBean>()
    private var courseList = ArrayList<CourseEntity>()

    /**
     * subjectId and classId hold the picked beans' ids turned into strings, and getCourse sends
     * both.
     */
    private var subjectId = ""
    private var classId = ""
    var courseId = ""
    var addTime = ""
    /**
     * Replaced by every submit response before it is handed to the detail screen.
     */
    var record = RecordEntity()

    override fun onClick(v: View?) {
        when (v) {
            tvAddStartTime -> {
                showTimePicker()
            }
            //选择科目
            tvAddAttendanceSubject -> {
                // The subject picker shows names taken from subjectList and the section picker
                // numofday values taken from courseList. option1 then indexes subjectList or
                // courseList, so the shown list must match the list being indexed.
                showOptionsPicker(this, subjectList.map { it.name }, true)
            }
            //选择班级
            tvAddAttendanceEclass -> {
                // The picker displays classGrade and classRooms, but the selection is read back
                // from gradeList at the same indices.
                showPicker(this, classGrade, classRooms)
            }
            //选择节次
            tvAddAttendanceSection -> {
                // Stays empty until a class and a subject have been picked and the course response
                // has arrived.
                showOptionsPicker(this, courseList.map { it.numofday }, false)
            }
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.classname_activity_add_attendance_first_step
    }

    override fun initView() {
        super.initView()
        tvAddStartTime.setOnClickListener(this)
        tvAddAttendanceSubject.setOnClickListener(this)
        tvAddAttendanceEclass.setOnClickListener(this)
        tvAddAttendanceSection.setOnClickListener(this)
        mTitlebar.setListener(object : CommonTitleBar.OnTitleBarListener {
            override fun onClicked(v: View?, action: Int, extra: String?) {
                // 3: 提交记录; 1、2: 返回
                if (action == 3) {
                    // Reads the date back from the text view, which is the same value onDateSelect
                    // stored.
                    this@AddAttendanceFirstStepActivity.addTime =
                        tvAddStartTime.text.toString()
                    addRecordModel = ViewModelProviders.of(this@AddAttendanceFirstStepActivity)
                        .get(AddRecordModel::class.java)
                    addRecordModel?.let {
                        // Every submit returns the same LiveData; it is observed once, so each
                        // good response opens step 2 once. The latest response replaces record.
                        it.addRecordObservable(this@AddAttendanceFirstStepActivity,
                            AddRecordParam(addTime, courseId))?.takeIf { !it.hasObservers() }?.observe(this@AddAttendanceFirstStepActivity,
                            Observer {
                                // The cast throws if the emitted value is null or is not a
                                // RecordEntity.
                                record = it as RecordEntity
                                LogUtil.e("返回数据","${record.gradeAndClazzName}")
                                // The record travels as a Serializable under "record", and isAdd
                                // is the string "true".
                                ActivityHelper.jumpActivityWithBundle(this@AddAttendanceFirstStepActivity, RecordDetailActivity::class.java, Bundle().apply { putSerializable("record", record); putString("isAdd", "true") })
                            })
                    }

                } else if (action == 1 || action == 2) {
                    finish()
                }

            }
        })

    }

    override fun initData() {
        super.initData()
        // getSubject and getCourse do nothing while baseModel is still null.
        baseModel = ViewModelProviders.of(this).get(BaseDataModel::class.java)
        baseModel?.let {
            it.getGradeClass(this@AddAttendanceFirstStepActivity)?.observe(
                this@AddAttendanceFirstStepActivity,
                Observer {
                    // Each emission replaces gradeList and then rebuilds both picker lists from
                    // it.
                    gradeList.clear()
                    it?.let { it1 -> gradeList.addAll(it1) }
                    initClassData(gradeList)
                })
        }
    }

    private fun showTimePicker() {
        DateTimePickerUtil.showDatePicker(this, object : OnDateSelectCallback {
            override fun onDateSelect(date: Date?, dateStr: String?, v: View?) {
                // Changing the date does not reload courseList, which still reflects the date in
                // use at the last subject pick.
                tvAddStartTime.text = dateStr
                this@AddAttendanceFirstStepActivity.addTime = tvAddStartTime.text.toString()
            }
        })
    }


    /**
     * flag selects which list option1 indexes: true means subjectList, false means courseList. For
     * example, with subjects [Math, English] and option1 = 1, English's name is shown, its id
     * becomes subjectId, and getCourse runs.
     */
    private fun showOptionsPicker(context: Context, list: List<String>, flag: Boolean) {
        val pvOptions = OptionsPickerBuilder(context, object : OnOptionsSelectListener {
            override fun onOptionsSelect(option1: Int, option2: Int, option3: Int, v: View?) {
                // Ignores indices outside the shown list, such as any pick from an empty list.
                if (option1 !in list.indices) return
                if (flag) {
                    tvAddAttendanceSubject.text = subjectList[option1].name
                    this@AddAttendanceFirstStepActivity.subjectId = "${subjectList[option1].subjectId}"
                    // Loading courses refills courseList, which the section picker shows, once
                    // the response arrives.
                    getCourse()
                } else {
                    tvAddAttendanceSection.text = courseList[option1].numofday
                    this@AddAttendanceFirstStepActivity.courseId = "${courseList[option1].id}"
                }
            }
        })
            .setCancelColor(context.resources.getColor(com.sylevo.intelligentteach.base.R.color.picker_cancel_color))
            .setSubmitColor(context.resources.getColor(com.sylevo.intelligentteach.base.R.color.picker_submit_color))
            .setSubCalSize(14)
            .setContentTextSize(16)
            .build<String>()
        // A single-level picker, so option2 and option3 are unused.
        pvOptions.setPicker(list)
        pvOptions.show()
    }

    /**
     * Refills classGrade and classRooms. Index i in them must match gradeList[i],
     * because showPicker reads gradeList with the picker's indices.
     */
    fun initClassData(list: List<GradeBean>) {
        // Clearing first stops repeated emissions from appending duplicates. Two grades with 3 and
        // 1 classes give classGrade size 2 and classRooms [[3 names], [1 name]].
        classGrade.clear()
        classRooms.clear()
        for (i in list.indices) {
            classGrade.add(list[i].name)
        }
        //遍历数据 将各年级的班级名称放入集合中
        for (i in list.indices) {
            // A grade with no classes still adds an empty list, which keeps positions aligned with
            // gradeList.
            var classx = ArrayList<String>()
            for (i1 in list[i].clazzs.indices) {
                classx.add(list[i].clazzs[i1].name)
            }
            classRooms.add(classx)
        }
    }

    /**
     * Fills subjectList from the response for this grade, and a null response leaves it empty.
     */
    fun getSubject(gradeId: Int) {
        baseModel?.let {
            it.getSubjectList(this, SubjectParam(gradeId))
                ?.observe(this, Observer {
                    subjectList.clear()
                    if (it != null) {
                        subjectList.addAll(it)
                    }
                })
        }
    }

    /**
     * Uses classId, subjectId and addTime as they are at call time, passing addTime in both date
     * positions of RecordParam.
     */
    fun getCourse() {
        baseModel?.let {
            it.getCourseList(this, RecordParam(classId, subjectId, addTime, addTime))?.observe(
                this@AddAttendanceFirstStepActivity,
                Observer {
                    courseList.clear()
                    it?.let { it1 -> courseList.addAll(it1) }
                })
        }
    }

    fun showPicker(context: Context, classGrade: List<String>, classRooms: List<List<String>>) {
        val pvOptions = OptionsPickerBuilder(context, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                // Skips a selection whose grade or class index is missing from gradeList.
                if (options1 !in gradeList.indices || option2 !in gradeList[options1].clazzs.indices) return
                // The shown label is the grade name followed directly by the class name.
                tvAddAttendanceEclass.text = "${gradeList[options1].name}${gradeList[options1].clazzs[option2].name}"
                this@AddAttendanceFirstStepActivity.gradeId = gradeList[options1].gradeId
                this@AddAttendanceFirstStepActivity.classId =
                    "${gradeList[options1].clazzs[option2].clazzId}"
                // Picking a new class reloads subjects, but the earlier subjectId and courseId
                // remain until they are picked again.
                getSubject(gradeId)
            }
        }).build<String>()
        pvOptions.setPicker(classGrade, classRooms)
        pvOptions.show()
    }

}

/*
 * Lets the user pick a start date, end date, class and subject, then on the title bar's right
 * button posts them together as one RecordParam on the EventBus and closes. Grades with their
 * classes arrive from BaseDataModel in initData and are flattened into a two-level class picker.
 * Choosing a class loads that grade's subjects into a one-level subject picker, so the subject
 * picker has nothing to offer until a class is picked. Picker results are written both to the
 * screen's TextViews and to the id and time fields, which hold empty strings until something is
 * chosen.
 */
package com.sylevo.intelligentteach.classname.activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.bean.GradeBean
import com.sylevo.intelligentteach.bean.SubjectBean
import com.sylevo.intelligentteach.callback.OnDateSelectCallback
import com.sylevo.intelligentteach.classname.R
import com.sylevo.intelligentteach.classname.api.request.RecordParam
import com.sylevo.intelligentteach.classname.api.request.SubjectParam
import com.sylevo.intelligentteach.classname.model.BaseDataModel
import com.sylevo.intelligentteach.titlebar.CommonTitleBar
import com.sylevo.intelligentteach.utils.DateTimePickerUtil

import java.util.Date

import org.greenrobot.eventbus.EventBus

class FilterRecordActivity : TitlebarActivity(), View.OnClickListener {

    /**
     * Set in initData and null before that, so the safe calls in getSubject skip the request until
     * then.
     */
    private var baseModel: BaseDataModel? = null

    /**
     * Second picker level: one list of class names per grade, in the same order as classGrade and
     * gradeList.
     */
    private var classRooms: ArrayList<List<String>> = arrayListOf()

    private var classGrade: ArrayList<String> = arrayListOf()

    /**
     * Subject names shown in the subject picker, kept in the same order as subjectList so a picked
     * position maps back to its SubjectBean.
     */
    private var subjectListOption: ArrayList<String> = arrayListOf()

    private var subjectList: ArrayList<SubjectBean> = arrayListOf()

    private var gradeList: ArrayList<GradeBean> = arrayListOf()
    /**
     * Grade of the last picked class, starting at 0; showPicker compares it with the newly picked
     * grade to decide whether the chosen subject still applies.
     */
    private var gradeId: Int = 0
    private var subjectId: String = ""
    private var classId: String = ""
    private var startTime: String = ""
    private var endTime: String = ""

    override fun getLayoutResID(): Int {
        return R.layout.classname_activity_filter_record
    }

    override fun initView() {
        super.initView()
        findViewById<RelativeLayout>(R.id.rlytFilterStartTime).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlytFilterEndTime).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlytFilterSubject).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlytFilterEclass).setOnClickListener(this)

        mTitlebar.setListener(object : CommonTitleBar.OnTitleBarListener {
            override fun onClicked(v: View?, action: Int, extra: String?) {
                when (action) {
                    // right button: apply the filter
                    3 -> {
                        // The times are read from the TextViews at submit time, so the posted
                        // values are what the screen shows; any filter left unpicked is posted as
                        // an empty string.
                        startTime = findViewById<TextView>(R.id.tvFilterStartTime).text.toString()
                        endTime = findViewById<TextView>(R.id.tvFilterEndTime).text.toString()
                        EventBus.getDefault().post(RecordParam(classId, subjectId, startTime, endTime))
                        finish()
                    }

                    // left button: go back
                    1 -> {
                        finish()
                    }
                }

            }

        })

    }

    override fun initData() {
        super.initData()

        baseModel = ViewModelProviders.of(this).get(BaseDataModel::class.java)

        // Each emission replaces gradeList and rebuilds both picker lists from it; a null emission
        // leaves the class picker empty.
        baseModel?.getGradeClass(this)?.observe(this, Observer {
            gradeList.clear()
            it?.let {
                gradeList.addAll(it)
            }
            initClassData(gradeList)
        })


    }

    /**
     * Looks up each row again and compares it with the clicked view, then opens the matching
     * picker; clicks from any other view do nothing.
     */
    override fun onClick(v: View?) {


        if (v == findViewById<RelativeLayout>(R.id.rlytFilterStartTime)) {
            showTimePicker(true)
        } else if (v == findViewById<RelativeLayout>(R.id.rlytFilterEndTime)) {
            showTimePicker(false)
        } else if (v == findViewById<RelativeLayout>(R.id.rlytFilterSubject)) {
            showOptionsPicker(this, subjectListOption)
        } else if (v == findViewById<RelativeLayout>(R.id.rlytFilterEclass)) {
            showPicker(this, classGrade, classRooms)
        }
    }

    private fun showTimePicker(isStart: Boolean) {

        DateTimePickerUtil.showDatePicker(this, object : OnDateSelectCallback {
            override fun onDateSelect(date: Date?, dateStr: String?, view: View?) {


                if (isStart) {

                    findViewById<TextView>(R.id.tvFilterStartTime).text = dateStr

                    startTime = findViewById<TextView>(R.id.tvFilterStartTime).text.toString()

                } else {

                    findViewById<TextView>(R.id.tvFilterEndTime).text = dateStr

                    endTime = findViewById<TextView>(R.id.tvFilterEndTime).text.toString()

                }

            }

        })

    }

    /**
     * 显示选项选择器
     */
    private fun showOptionsPicker(context: Context, list: List<String>) {

        val pvOptions = OptionsPickerBuilder(context, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {

                // A position outside subjectList is ignored, which leaves the current subject
                // unchanged.
                if (options1 !in subjectList.indices) return
                findViewById<TextView>(R.id.tvFilterSubject).text = subjectList[options1].name

                subjectId = "" + subjectList[options1].subjectId

            }

        })
                .setCancelColor(context.resources.getColor(com.sylevo.intelligentteach.base.R.color.picker_cancel_color))
                .setSubmitColor(context.resources.getColor(com.sylevo.intelligentteach.base.R.color.picker_submit_color))
                .setSubCalSize(14)
                .setContentTextSize(16)
                .build<String>()

        pvOptions.setPicker(list)
        pvOptions.show()
    }

    /**
     * Builds both picker levels from the grades. For grades A with classes [1, 2] and B with [3],
     * classGrade becomes [A, B] and classRooms becomes [[1, 2], [3]]. Clearing first stops
     * repeated emissions from appending duplicates.
     */
    fun initClassData(list: List<GradeBean>) {

        classGrade.clear()
        classRooms.clear()
        list.forEach {
            classGrade.add(it.name)
        }
        list.forEach { gradeBean ->
            val roomNames = mutableListOf<String>()
            gradeBean.clazzs.forEach { clazzsBean ->
                roomNames.add(clazzsBean.name)
            }
            classRooms.add(roomNames)
        }

    }

    fun getSubject(gradeId: Int) {
        // Each emission replaces subjectList and rebuilds subjectListOption from it in the same
        // order, which the index lookup in showOptionsPicker depends on.
        baseModel?.getSubjectList(this, SubjectParam(gradeId))?.observe(this, Observer {
            subjectList.clear()
            it?.let {
                subjectList.addAll(it)
            }
            subjectListOption.clear()

            subjectList.forEach {
                subjectListOption.add(it.name)
            }
        })
    }

    /**
     * The picker shows the lists built by initClassData, while the handler reads gradeList; this
     * works because all three share one order.
     */
    fun showPicker(context: Context, classGrade: List<String>, classRooms: List<List<String>>) {

        val pvOptions = OptionsPickerBuilder(context, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                if (options1 !in gradeList.indices || options2 !in gradeList[options1].clazzs.indices) return
                val classInfo: String = gradeList[options1].name + gradeList[options1].clazzs[options2].name
                findViewById<TextView>(R.id.tvFilterEclass).text = classInfo
                // Subjects are loaded per grade, so picking a class in another grade clears the
                // chosen subject. Moving from gradeId 3 to a class with gradeId 5 clears it, while
                // picking another class in grade 3 keeps it.
                if (gradeList[options1].gradeId != gradeId) {
                    subjectId = ""
                    findViewById<TextView>(R.id.tvFilterSubject).text = ""
                }

                gradeId = gradeList[options1].gradeId
                classId = "" + gradeList[options1].clazzs[options2].clazzId

                getSubject(gradeId)

            }

        }).build<String>()

        pvOptions.setPicker(classGrade, classRooms)
        pvOptions.show()
    }
}

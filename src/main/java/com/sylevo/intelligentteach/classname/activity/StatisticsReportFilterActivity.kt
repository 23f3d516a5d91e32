/*
 * Collects filter choices for a statistics report: class, subject, date range and an attendance
 * status code. When the title bar's confirm action fires, it posts them as a RecordParam on the
 * default EventBus and finishes. initData observes grade and class data, and initClassData
 * flattens it into parallel grade-name and class-name lists for the two-level picker in
 * showPicker. Picking a class stores gradeId and classId, then calls getSubject, which refills the
 * subject lists that the subject picker reads. Subjects therefore stay empty until a class is
 * chosen, and every unset filter value is posted as an empty string.
 */
package com.sylevo.intelligentteach.classname.activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.bean.GradeBean
import com.sylevo.intelligentteach.bean.SubjectBean
import com.sylevo.intelligentteach.callback.OnDateSelectCallback
import com.sylevo.intelligentteach.classname.R
import com.sylevo.intelligentteach.classname.adapter.StatisticsFilterAdapter
import com.sylevo.intelligentteach.classname.api.request.RecordParam
import com.sylevo.intelligentteach.classname.api.request.SubjectParam
import com.sylevo.intelligentteach.classname.entity.RecordStatusEntity
import com.sylevo.intelligentteach.classname.model.BaseDataModel
import com.sylevo.intelligentteach.titlebar.CommonTitleBar
import com.sylevo.intelligentteach.utils.DateTimePickerUtil
import kotlinx.android.synthetic.main.classname_activity_statistics_report_filter.*
import org.greenrobot.eventbus.EventBus
import java.util.Date

class StatisticsReportFilterActivity : TitlebarActivity(), View.OnClickListener {

    override fun getLayoutResID(): Int {
        return R.layout.classname_activity_statistics_report_filter
    }

    private var baseModel: BaseDataModel? = null
    /**
     * Holds the last chosen grade so showPicker can tell whether the grade changed. It starts at
     * 0, so the first pick clears the subject unless its gradeId is 0.
     */
    private var gradeId: Int = 0

    /**
     * Entry i holds the class names of grade classGrade[i], in gradeList order. This lets picker
     * indices map straight back into gradeList.
     */
    private var classRooms = ArrayList<List<String>>()
    private var classGrade = ArrayList<String>()
    /**
     * Kept index-aligned with subjectList, so a picker position over these names also indexes the
     * matching SubjectBean.
     */
    private var subjectListOption = ArrayList<String>()
    private var subjectList = ArrayList<SubjectBean>()

    private var gradeList = ArrayList<GradeBean>()

    private var statusList = ArrayList<RecordStatusEntity>()

    /**
     * An empty string means not chosen. These values are sent to RecordParam unchanged.
     */
    private var subjectId: String = ""
    private var startTime: String = ""
    private var classId: String = ""
    private var endTime: String = ""
    private var status: String = ""

    override fun onClick(v: View?) {
        if (v == tvFilterStartTime_statistics) {
            showTimePicker(true)
        } else if (v == tvFilterEndTime_statistics) {
            showTimePicker(false)
        } else if (v == tvFilterSubject_statistics) {
            showOptionsPicker(this, subjectListOption)
        } else if (v == tvFilterEclass_statistics) {
            showPicker(this, classGrade, classRooms)
        }
    }

    /**
     * Clears first so a repeated call cannot duplicate entries. Every entry starts unselected, so
     * status stays empty until a row is tapped.
     */
    private fun initStatus() {
        statusList.clear()
        statusList.add(RecordStatusEntity(8, "全部", false))
        statusList.add(RecordStatusEntity(6, "全勤", false))
        statusList.add(RecordStatusEntity(7, "缺勤", false))
        statusList.add(RecordStatusEntity(5, "旷课", false))
        statusList.add(RecordStatusEntity(4, "正常", false))
        statusList.add(RecordStatusEntity(3, "迟到", false))
        statusList.add(RecordStatusEntity(2, "病假", false))
        statusList.add(RecordStatusEntity(1, "事假", false))
    }

    override fun initView() {
        super.initView()
        rvFilterOptions.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))
        initStatus()
        // The adapter is handed statusList itself, so the isSelect changes in the item listener
        // show up once notifyDataSetChanged runs.
        rvFilterOptions.adapter = StatisticsFilterAdapter(R.layout.classname_list_item_report_filter, statusList)
        tvFilterStartTime_statistics.setOnClickListener(this)
        tvFilterEndTime_statistics.setOnClickListener(this)
        tvFilterSubject_statistics.setOnClickListener(this)
        tvFilterEclass_statistics.setOnClickListener(this)
        mTitlebar.setListener(object : CommonTitleBar.OnTitleBarListener {
            override fun onClicked(view: View?, action: Int, extra: String?) {
                // action 3 confirms the filter, action 1 closes the screen
                if (action == 3) {
                    // Re-reads the text views so the posted dates match what is displayed.
                    startTime = tvFilterStartTime_statistics.text.toString()
                    endTime = tvFilterEndTime_statistics.text.toString()
                    // The argument order is classId, subjectId, status, startTime, endTime.
                    EventBus.getDefault().post(RecordParam(classId, subjectId, status, startTime, endTime))
                    this@StatisticsReportFilterActivity.finish()
                } else if (action == 1) {
                    this@StatisticsReportFilterActivity.finish()
                }
            }
        })
        (rvFilterOptions.adapter as StatisticsFilterAdapter).setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // Single selection: tapping position 2 marks only that row and sets status to "7",
                // clearing every other row.
                for (i in 0..statusList.size - 1) {
                    if (i == position) {
                        statusList[i].isSelect = true
                        status = "" + statusList[i].status

                    } else {
                        statusList[i].isSelect = false
                    }
                }
                rvFilterOptions.adapter.notifyDataSetChanged()
            }

        })
    }

    override fun initData() {
        super.initData()
        // The model is scoped to this activity.
        baseModel = ViewModelProviders.of(this).get(BaseDataModel::class.java)
        // Each emission replaces gradeList and rebuilds the picker lists. A null emission leaves
        // them empty.
        baseModel?.getGradeClass(this)?.observe(this, Observer<List<GradeBean>> { t ->
            gradeList.clear()
            t?.let { gradeList.addAll(it) }
            initClassData(gradeList)
        })
    }


    private fun showTimePicker(isStart: Boolean) {
        DateTimePickerUtil.showDatePicker(this, object : OnDateSelectCallback {
            override fun onDateSelect(date: Date?, dateStr: String?, v: View?) {
                if (isStart) {
                    tvFilterStartTime_statistics.text = dateStr
                    startTime = tvFilterStartTime_statistics.text.toString()
                } else {
                    tvFilterEndTime_statistics.text = dateStr
                    endTime = tvFilterEndTime_statistics.text.toString()
                }
            }
        })
    }

    private fun showOptionsPicker(context: Context, list: List<String>) {
        val optionsPicker = OptionsPickerBuilder(context, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                // Guards against an empty or stale subject list, such as opening the picker before
                // any class is chosen.
                if (options1 !in subjectList.indices) return
                tvFilterSubject_statistics.text = subjectList.get(options1).name
                subjectId = "" + subjectList.get(options1).subjectId
            }

        })
                .setCancelColor(context.resources.getColor(com.sylevo.intelligentteach.base.R.color.picker_cancel_color))
                .setSubmitColor(context.resources.getColor(com.sylevo.intelligentteach.base.R.color.picker_submit_color))
                .setSubCalSize(14)
                .setContentTextSize(16)
                .build<Any>()
        // The list passed here is subjectListOption, whose order matches subjectList, so options1
        // indexes both.
        optionsPicker.setPicker(list)
        optionsPicker.show()
    }


    /**
     * The two passes keep the indices aligned. For example, grades A (classes 1, 2) and B (class
     * 3) give classGrade [A, B] and classRooms [[1, 2], [3]].
     */
    fun initClassData(list: List<GradeBean>) {
        classGrade.clear()
        classRooms.clear()
        for (grades in list) {
            classGrade.add(grades.name)
        }
        for (grades in list) {
            val classes = ArrayList<String>()
            for (classbean in grades.clazzs) {
                classes.add(classbean.name)
            }
            classRooms.add(classes)
        }
    }

    fun getSubject(gradeId: Int) {
        // Each call attaches a fresh observer to the returned data. On each emission it replaces
        // subjectList and rebuilds the name list in the same order.
        baseModel?.getSubjectList(this, SubjectParam(gradeId))?.observe(this, Observer<ArrayList<SubjectBean>> { t ->
            subjectList.clear()
            t?.let { subjectList.addAll(it) }
            subjectListOption.clear()
            for (sub in subjectList) {
                subjectListOption.add(sub.name)
            }
        })
    }

    fun showPicker(context: Context, classGrade: List<String>, classRooms: List<List<String>>) {
        val pvOptions = OptionsPickerBuilder(context, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                // Bounds are checked against gradeList, the source of both picker lists, so valid
                // indices match the displayed rows.
                if (options1 !in gradeList.indices || options2 !in gradeList[options1].clazzs.indices) return
                tvFilterEclass_statistics.text = gradeList[options1].name + gradeList[options1].clazzs[options2].name
                // Subjects are loaded per grade, so a subject chosen under the previous grade is
                // dropped. This comparison must run before gradeId is overwritten below.
                if (gradeList[options1].gradeId != gradeId) {
                    subjectId = ""
                    tvFilterSubject_statistics.text = ""
                }
                gradeId = gradeList[options1].gradeId
                classId = "" + gradeList[options1].clazzs[options2].clazzId
                // Reloads subjects for the chosen grade; the subject picker only has options after
                // this returns data.
                getSubject(gradeId)

            }
        }).build<Any>()
        // The second level shows classRooms[i] for the selected grade i.
        pvOptions.setPicker(classGrade, classRooms)
        pvOptions.show()
    }
}

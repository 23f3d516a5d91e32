/*
 * Loads one week of timetable data and publishes it to the screen through LiveData.
 * loadCourseTableData first fetches the week's date list for a page position (previous, current or
 * next week). It keeps the first and last dates in sdate and edate, then requests either the
 * user's own courses or a combined table filtered by grade, class and subject. Results fill
 * 7-by-11 grids, one row per weekday and one column per section. A getXxxObservable method must be
 * called first: until it creates the LiveData, the loaded grids are built but never published.
 */
package com.sylevo.intelligentteach.oaoffice.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.util.Log

import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.ComplexCourseTableEntity
import com.sylevo.intelligentteach.oaoffice.entity.GradeEntity
import com.sylevo.intelligentteach.oaoffice.entity.MyCourseEntity
import com.sylevo.intelligentteach.oaoffice.entity.WeekEntity
import com.sylevo.intelligentteach.oaoffice.param.GetComplexCourseTableParam
import com.sylevo.intelligentteach.oaoffice.param.GetMyCourseParam
import com.sylevo.intelligentteach.oaoffice.param.GetWeeksParam
import com.sylevo.intelligentteach.utils.DateUtil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 课程表
 */
class ClassScheduleViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Passed nowhere else; loadCourseTableData takes its own flag, and only that flag chooses
     * which table is requested.
     */
    var isMyCourseTable = true//标识查询的是我的课程表还是复杂课程表

    /**
     * Week-of-year numbers set by initWeekData; selectedWeek starts equal to curWeek.
     */
    var selectedWeek: Int = 0
    var curWeek: Int = 0
    var preWeek: Int = 0
    var nextWeek: Int = 0
    /**
     * Holds the last week date list received, with isCurDay set when the current week (position 1)
     * was loaded.
     */
    var weekList: List<WeekEntity>? = null
    var gradeSubjectList: ArrayList<GradeEntity>? = null//科目集合
    var gradeClazzList: ArrayList<GradeEntity>? = null//班级集合
    /**
     * Filter values saved by setFilterOptions and reused by loadCourseTableData when it requests
     * the combined table.
     */
    private var gradeId: String? = null
    private var clazzId: String? = null
    private var subjectId: String? = null
    private var weekDayCount = 7//一周7天
    private var daySectionCount = 11//一天11节课
    /**
     * Indexed [weekday row][section column]. Each cell starts with one placeholder entry and is
     * cleared or replaced on every combined-table response.
     */
    private var complexCourseTable: Array<Array<ArrayList<MyCourseEntity>>> = Array(weekDayCount) {
        Array(daySectionCount) { arrayListOf(MyCourseEntity(0, 0, "", "", "", "", 0, 0, "")) }
    }
    /**
     * Same layout as the combined grid but one entity per cell; my-course responses overwrite
     * cells and never clear them.
     */
    private var courseTable: Array<Array<MyCourseEntity>> = Array(weekDayCount) {
        Array(daySectionCount) { MyCourseEntity(0, 0, "", "", "", "", 0, 0, "") }
    }
    /**
     * Slash-separated first and last dates of the loaded week, kept for setFilterOptions to
     * re-query the same range.
     */
    var sdate = ""
    var edate = ""

    init {
        initWeekData()
    }

    private var mComplexCourseTableObservable: MutableLiveData<Array<Array<ArrayList<MyCourseEntity>>>>? =
            null//复杂课程表数据

    private var mMyCourseTableObservable: MutableLiveData<Array<Array<MyCourseEntity>>>? =
            null//我的课程表数据


    /**
     * 获取复杂课程表数据
     */
    fun getComplexCourseTableData(context: Context, sdate: String, edate: String, gradeId: String?, clazzId: String?, subjectId: String?) {
        // Every argument is passed through unchanged; callers convert the dates to dash-separated
        // form first.
        val getComplexCourseTableParam = GetComplexCourseTableParam(sdate, edate, gradeId, clazzId, subjectId)
        OAApi.getInstance()
                .getComplexCourseTable(getComplexCourseTableParam, object : ResponseRetrofitCallBack<List<ComplexCourseTableEntity>>(context, true) {
                    override fun onSuccess(list: List<ComplexCourseTableEntity>?) {
                        // Empties every cell so sections missing from this response show nothing
                        // rather than earlier data.
                        for (i in 0 until weekDayCount) {
                            for (j in 0 until daySectionCount) {
                                complexCourseTable[i][j]?.clear()
                            }
                        }
                        // The response must not be null here, because it is dereferenced with !!.
                        for (i in 0 until list!!.size) {
                            val week = list[i].week
                            val courseTableEntityList = list[i].numofdays
                            for (j in 0 until courseTableEntityList.size) {
                                val numofday = courseTableEntityList[j].numofday
                                // week is 1-based, so week 1 fills row 0, while numofday is used
                                // directly as the column index from 0 to 10. The cell is replaced
                                // by the response's own list.
                                complexCourseTable[week - 1][numofday] = courseTableEntityList[j].list
                            }
                        }
                        // Publishes the same array instance each time; it is published only if
                        // getComplexCourseTableObservable already created the LiveData.
                        mComplexCourseTableObservable?.value = complexCourseTable
                    }
                })
    }

    /**
     * 加载课程表数据
     */
    fun loadCourseTableData(context: Context, position: Int, isMyCourseTable: Boolean) {
        // Turns the page position into a day offset for the start date: 0 gives -7, 1 gives 0, and
        // any other value gives +7.
        val distanceDay = when (position) {
            0 -> -weekDayCount
            1 -> 0
            else -> weekDayCount
        }
        val startDate = DateUtil.getOldDate(distanceDay)
        val getWeeksParam = GetWeeksParam(startDate)

        OAApi.getInstance()
                .getWeeks(getWeeksParam, object : ResponseRetrofitCallBack<List<WeekEntity>>(context, true) {
                    override fun onSuccess(list: List<WeekEntity>?) {
                        weekList = list
                        // Today's date can only fall in the current week, so only position 1 marks
                        // isCurDay.
                        if (position == 1)
                            isWhetherToday(weekList)
                        if (list != null) {
                            // The list must hold at least weekDayCount (7) entries, since the end
                            // date is read from index 6.
                            sdate = list!![0].date//起始日期
                            edate = list[weekDayCount - 1].date//结束日期
                            if (isMyCourseTable) {
                                getMyCourse(context, sdate, edate)
                            } else {
                                // Slash-separated dates become dash-separated for the
                                // combined-table request, while getMyCourse receives them
                                // unchanged.
                                getComplexCourseTableData(context, sdate.replace("/", "-"), edate.replace("/", "-"), gradeId, clazzId, subjectId)
                            }
                        }
                    }
                })
    }


    /**
     * 获取我的课程表数据
     */
    private fun getMyCourse(context: Context, sdate: String, edate: String) {
        val getMyCourseParam = GetMyCourseParam(sdate, edate)
        OAApi.getInstance()
                .getMyCourseTable(getMyCourseParam, object : ResponseRetrofitCallBack<List<MyCourseEntity>>(context, true) {
                    override fun onSuccess(courseList: List<MyCourseEntity>?) {
                        if (courseList != null) {
                            Log.e("info", "" + courseList.size)
                            bindCourseTableData(courseList)
                        }
                    }
                })
    }


    /**
     * 设置筛选条件
     */
    fun setFilterOptions(context: Context, gradeId: String?, clazzId: String?, subjectId: String?) {
        // Stored so that later week changes through loadCourseTableData keep the same filters.
        this.gradeId = gradeId
        this.clazzId = clazzId
        this.subjectId = subjectId
        // Re-queries the week last loaded by loadCourseTableData; before any load, sdate and edate
        // are still empty.
        getComplexCourseTableData(context, sdate.replace("/", "-"), edate.replace("/", "-"), gradeId, clazzId, subjectId)
    }

    /**
     * 设置我的课程表数据
     */
    private fun bindCourseTableData(courseList: List<MyCourseEntity>) {

        for (i in 0 until courseList.size) {
            val week = courseList[i].week
            val numofday = courseList[i].numofday
            // week 1 maps to row 0 and numofday is the column index. A later entry for the same
            // cell overwrites an earlier one.
            courseTable[week - 1][numofday] = courseList[i]
        }
        mMyCourseTableObservable?.value = courseTable

    }


    /**判断是否为今天**/
    private fun isWhetherToday(weekList: List<WeekEntity>?) {
        // Week dates are matched as strings, so they must use the same yyyy/MM/dd format to be
        // marked as today.
        val curDate = DateUtil.getTime(Date(), SimpleDateFormat("yyyy/MM/dd"))
        for (i in 0 until weekList!!.size) {
            if (weekList[i].date == curDate) {
                weekList[i].isCurDay = true
            } else {
                weekList[i].isCurDay = false
            }
        }
    }

    /**获取课程表数据**/
    fun getMyCourseTableObservable(context: Context, position: Int): MutableLiveData<Array<Array<MyCourseEntity>>> {
        // Only the first call creates the LiveData and starts a load; later calls ignore position
        // and return the same object.
        if (mMyCourseTableObservable == null) {
            mMyCourseTableObservable = MutableLiveData()
            loadCourseTableData(context, position, true)
        }
        return mMyCourseTableObservable!!
    }

    /**获取复杂课程表数据**/
    fun getComplexCourseTableObservable(context: Context, position: Int): MutableLiveData<Array<Array<ArrayList<MyCourseEntity>>>> {
        // Only the first call creates the LiveData and starts a load; later calls ignore position
        // and return the same object.
        if (mComplexCourseTableObservable == null) {
            mComplexCourseTableObservable = MutableLiveData()
            loadCourseTableData(context, position, false)
        }
        return mComplexCourseTableObservable!!
    }


    /**
     * Called from init. Uses the default Calendar's week numbering, so the results depend on the
     * device locale.
     */
    fun initWeekData() {
        val ca = Calendar.getInstance()
        curWeek = ca.get(Calendar.WEEK_OF_YEAR)
        // Largest week number for the current year, 52 or 53.
        val lastWeek = ca.getActualMaximum(Calendar.WEEK_OF_YEAR)
        // Wraps around the year: in week 1 the previous week is 52, and in the year's last week
        // (52 or 53) the next week is 1.
        if (curWeek == 1) {
            preWeek = 52
            nextWeek = curWeek + 1
        } else if (curWeek > 1 && curWeek < lastWeek) {
            // A mid-year week such as 20 gives preWeek 19 and nextWeek 21.
            preWeek = curWeek - 1
            nextWeek = curWeek + 1
        } else if (curWeek >= lastWeek) {
            preWeek = curWeek - 1
            nextWeek = 1
        }
        selectedWeek = curWeek
    }


}

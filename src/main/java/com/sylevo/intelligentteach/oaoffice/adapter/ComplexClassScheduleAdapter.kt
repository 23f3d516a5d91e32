/*
 * Fills a scrollable grid panel with a weekly timetable. Row 0 holds date headers, column 0 holds
 * section labels, and every other cell shows courses from mCourseTableList[column - 1][row - 1].
 * getItemViewType classifies each cell by position, and onCreateViewHolder picks that type's
 * layout. onBindViewHolder derives the type again and casts the holder to fill it. Course cells
 * hold at most four course views, and tapping a cell opens one shared detail dialog.
 */
package com.sylevo.intelligentteach.oaoffice.adapter

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.entity.MyCourseEntity
import com.sylevo.intelligentteach.oaoffice.entity.WeekEntity
import com.sylevo.intelligentteach.oaoffice.utils.CourseTableUtil
import com.sylevo.intelligentteach.oaoffice.widget.ComplexClassScheduleDialog
import com.sylevo.intelligentteach.utils.DensityUtil
import com.kelin.scrollablepanel.library.PanelAdapter

/**
 * mCourseTableList is indexed first by day column, then by section row, and weekList is read by
 * the same column index minus one.
 */
class ComplexClassScheduleAdapter(
        val mContext: Context,
        var weekList: List<WeekEntity>?,
        val mCourseTableList: Array<Array<java.util.ArrayList<MyCourseEntity>>>)
    : PanelAdapter() {


    /**
     * Cell type codes compared by value in getItemViewType, onCreateViewHolder and
     * onBindViewHolder, so they must stay distinct.
     */
    companion object {
        private val SECTION_TYPE = 0
        private var DATE_TYPE = 1
        private var COURSE_TYPE = 2
        private var TITLE_TYPE = 3
    }

    /**
     * Created on the first qualifying tap and then reused by every course cell.
     */
    private var dialog: ComplexClassScheduleDialog? = null

    /**
     * Half of the screen width left after subtracting dip2px(45); for example a 1080 px screen
     * with 135 px subtracted gives (1080 - 135) / 2 = 472 px, with integer division.
     */
    var itemWidth = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(45, mContext)) / 2

    /**
     * The extra row is the date header. Only the first column's length is read, so there must be
     * at least one column, and every column is treated as being that long.
     */
    override fun getRowCount(): Int {
        return mCourseTableList[0].size + 1
    }

    /**
     * The extra column holds the section labels.
     */
    override fun getColumnCount(): Int {
        return mCourseTableList.size + 1
    }

    /**
     * The corner (0,0) is tested first, or it would be classed as a section or date cell.
     */
    override fun getItemViewType(row: Int, column: Int): Int {
        return if (column == 0 && row == 0) {
            TITLE_TYPE
        } else if (column == 0) {
            SECTION_TYPE
        } else if (row == 0) {
            DATE_TYPE
        } else {
            COURSE_TYPE
        }
    }

    /**
     * Date and course holders get itemWidth so all day columns share one width; an unknown type
     * yields null.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        val inflater = LayoutInflater.from(parent?.context)
        return if (viewType == DATE_TYPE) {
            DateViewHolder(inflater.inflate(R.layout.oa_list_item_complex_course_table_date_info, parent, false), itemWidth)
        } else if (viewType == TITLE_TYPE) {
            TitleViewHolder(inflater.inflate(R.layout.oa_list_item_complex_course_table_title, parent, false))
        } else if (viewType == SECTION_TYPE) {
            SectionViewHolder(inflater.inflate(R.layout.oa_list_item_complex_course_table_section_info, parent, false))
        } else if (viewType == COURSE_TYPE) {
            CourseViewHolder(inflater.inflate(R.layout.oa_list_item_complex_course_table_course_info, parent, false), itemWidth)
        } else {
            null
        }
    }

    /**
     * The holder is cast to the class that onCreateViewHolder builds for this position's type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, row: Int, column: Int) {
        val type = getItemViewType(row, column)
        if (type == TITLE_TYPE) {
            setTitleView(holder as TitleViewHolder)
        } else if (type == SECTION_TYPE) {
            setSectionView(row, holder as SectionViewHolder)
        } else if (type == DATE_TYPE) {
            setDateView(column, holder as DateViewHolder)
        } else if (type == COURSE_TYPE) {
            setCourseView(row, column, holder as CourseViewHolder)
        }
    }

    //左上角标题单元格不绑定数据
    private fun setTitleView(titleViewHolder: TitleViewHolder) {

    }

    //展示某一周具体的日期
    private fun setDateView(column: Int, dateViewHolder: DateViewHolder) {
        // Column 1 maps to weekList[0]. The date string is split on "/" into at least three parts,
        // taking the month from index 1 and the day from index 2, so "a/9/3" shows "9月3日".
        val date = weekList?.get(column - 1)?.date
        val split = date?.split("/")
        val mouth = split?.get(1) + "月"
        val day = split?.get(2) + "日"
        dateViewHolder.tvDate.text = mouth + day
        // getWeekDay takes the 1-based column itself, not column - 1.
        dateViewHolder.tvWeek.text = CourseTableUtil.getWeekDay(column)
    }

    //展示第几节课
    private fun setSectionView(row: Int, sectionViewHolder: SectionViewHolder) {
        // The row is passed as is, with row 1 being the first section.
        sectionViewHolder.tvSection.text = CourseTableUtil.getSectionText(row)
    }

    /**
     * Four or fewer courses are all shown with the ellipsis kept INVISIBLE, which holds its space.
     * With six courses, only the first four are added and the ellipsis becomes visible.
     */
    private fun setCourseView(row: Int, column: Int, courseViewHolder: CourseViewHolder) {
        val itemList = mCourseTableList[column - 1][row - 1]
        var count = 4
        if (itemList.size > count) {
            courseViewHolder.tvEllipsis.visibility = View.VISIBLE
        } else {
            count = itemList.size
            courseViewHolder.tvEllipsis.visibility = View.INVISIBLE
        }
        // Recycled holders still hold the previous cell's course views, so they are cleared before
        // refilling.
        courseViewHolder.courseInfoLayout.removeAllViews()
        //教师只显示前4节课，多余的课用...显示
        for (i in 0 until count) {
            val itemView = createItemView(itemList[i])
            courseViewHolder.courseInfoLayout.addView(itemView)
        }
        // The listener is replaced on every bind so that it captures this cell's row and column,
        // and it reads the list again when tapped.
        courseViewHolder.courseRootLayout.setOnClickListener({
            val courseList = mCourseTableList[column - 1][row - 1]
            // Empty cells, and cells whose first entry has an id of 0 or less, open nothing.
            if (courseList.size > 0 && courseList[0].id > 0) {
                if (dialog == null) {
                    // mContext must be an Activity for this cast and for the decor view used
                    // below.
                    dialog = ComplexClassScheduleDialog(mContext as Activity)
                }
                // A tap while the dialog is open is ignored, so the course list is not replaced.
                if (!dialog!!.isShowing) {
                    dialog!!.setCourseInfo(courseList)
                    dialog!!.showDialog((mContext as Activity).window.decorView)
                }
            }
        })
    }


    private class DateViewHolder(itemView: View, itemWidth: Int) : RecyclerView.ViewHolder(itemView) {
        var tvDate: TextView
        var tvWeek: TextView

        init {
            // Fixes the date header at itemWidth wide and dip2px(52) tall, matching the course
            // column width.
            val rootLayout = itemView.findViewById(R.id.item_complex_course_table_date_root) as RelativeLayout
            rootLayout.layoutParams = RecyclerView.LayoutParams(itemWidth, DensityUtil.dip2px(52, itemView.context))

            tvDate = itemView.findViewById(R.id.item_complex_course_table_date) as TextView
            tvWeek = itemView.findViewById(R.id.item_complex_course_table_week) as TextView
        }
    }

    private class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvTitle: TextView

        init {
            tvTitle = view.findViewById(R.id.item_complex_course_table_title) as TextView
        }
    }

    private class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvSection: TextView

        init {
            tvSection = view.findViewById(R.id.item_complex_course_table_section) as TextView
        }
    }

    //以编程方式全面完成单个课程的展示，最多显示4个课程，每个课程的上课班级，课程，老师信息均在一个单元格中
    private class CourseViewHolder(itemView: View, itemWidth: Int) : RecyclerView.ViewHolder(itemView) {
        var courseRootLayout: RelativeLayout
        var courseInfoLayout: LinearLayout
        var tvEllipsis: TextView

        init {
            courseRootLayout = itemView.findViewById(R.id.item_complex_course_table_course_root) as RelativeLayout
            // Every course cell has the same fixed height of dip2px(110), however many courses it
            // shows.
            courseRootLayout.layoutParams = RecyclerView.LayoutParams(itemWidth, DensityUtil.dip2px(110, itemView.context))

            courseInfoLayout = itemView.findViewById(R.id.item_complex_course_table_course_layout) as LinearLayout

            tvEllipsis = itemView.findViewById(R.id.item_complex_course_table_tv_ellipsis)
        }
    }


    private fun createItemView(itemEntity: MyCourseEntity): View {
        // A fresh view is inflated for each course, without a parent; the class line joins grade
        // and clazz.
        val view = View.inflate(mContext, R.layout.oa_item_complex_course_table_course_info, null)
        val tvClass = view.findViewById<TextView>(R.id.item_complex_course_table_eclass)
        val tvCourse = view.findViewById<TextView>(R.id.item_complex_course_table_subject)
        val tvName = view.findViewById<TextView>(R.id.item_complex_course_table_name)
        tvClass.text = itemEntity.grade + itemEntity.clazz
        tvCourse.text = itemEntity.subject
        tvName.text = itemEntity.teacherName
        return view
    }
}

/*
 * Feeds a scrollable panel with a weekly course grid that has one header row and one header
 * column. mCourseTableList is indexed [day][section], so grid cell (row, column) maps to [column -
 * 1][row - 1]. For each cell, getItemViewType picks one of four types, onCreateViewHolder inflates
 * the matching holder, and onBindViewHolder re-derives the type and fills it. Tapping a course
 * with a positive id fetches its details and shows them in one dialog that is created lazily and
 * reused.
 */
package com.sylevo.intelligentteach.oaoffice.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.MyCourseEntity
import com.sylevo.intelligentteach.oaoffice.entity.WeekEntity
import com.sylevo.intelligentteach.oaoffice.param.GetCourseInfoParam
import com.sylevo.intelligentteach.oaoffice.utils.CourseTableUtil
import com.sylevo.intelligentteach.oaoffice.widget.MyClassScheduleDialog
import com.sylevo.intelligentteach.utils.DensityUtil
import com.kelin.scrollablepanel.library.PanelAdapter

class MyClassScheduleAdapter(val mContext: Context?, var weekList: List<WeekEntity>?, val mCourseTableList: Array<Array<MyCourseEntity>>) : PanelAdapter() {
    private var dialog: MyClassScheduleDialog? = null
    // screen width minus 42dp, split into five columns
    var itemWidth: Int = ((DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(42, mContext)) / 5)

    /**
     * Uses the first day's section count for every column, so all day arrays must be the same
     * length and at least one day must exist. For example, 5 days of 8 sections gives 9 rows.
     */
    override fun getRowCount() = mCourseTableList[0].size + 1

    /**
     * One column per day plus the header column, so 5 days gives 6 columns.
     */
    override fun getColumnCount() = mCourseTableList.size + 1

    /**
     * getItemViewType and onCreateViewHolder both compare against these constants, so their values
     * must stay distinct.
     */
    companion object {
        //固定xy轴
        private val SECTION_TYPE = 0;
        //日期
        private var DATE_TYPE = 1;
        //课程
        private var COURSE_TYPE = 2;

        private var TITLE_TYPE: Int = 3

    }

    /**
     * Date and course holders receive itemWidth so that the day columns line up. The section and
     * title holders keep the widths set in their layouts.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        val inflater = LayoutInflater.from(parent?.getContext())
        if (viewType == DATE_TYPE) {
            var view = inflater.inflate(R.layout.oa_list_item_my_course_table_date_info, parent, false)
            return DateViewHolder(view, itemWidth)
        } else if (viewType == TITLE_TYPE) {
            var view = inflater.inflate(R.layout.oa_list_item_my_course_table_title, parent, false)
            return TitleViewHolder(view)
        } else if (viewType == SECTION_TYPE) {
            var view = inflater.inflate(R.layout.oa_list_item_my_course_table_section_info, parent, false)
            return SectionViewHolder(view)
        } else if (viewType == COURSE_TYPE) {
            var view = inflater.inflate(R.layout.oa_list_item_my_course_table_course_info, parent, false)
            return CourseViewHolder(view, itemWidth)
        }

        // A view type other than the four defined ones gets no holder.
        return null
    }

    /**
     * The type is computed again from the position, so each cast below holds only while it agrees
     * with the type that created the holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, row: Int, column: Int) {
        val itemViewType = getItemViewType(row, column)
        if (itemViewType == TITLE_TYPE) {
            setTitleView(holder as TitleViewHolder)
        } else if (itemViewType == SECTION_TYPE) {
            setSectionView(row, holder as SectionViewHolder)
        } else if (itemViewType == DATE_TYPE) {
            setDateView(column, holder as DateViewHolder)
        } else if (itemViewType == COURSE_TYPE) {
            val courseViewHolder: CourseViewHolder = holder as CourseViewHolder
            setCourseView(row, column, courseViewHolder)
        }
    }

    private fun setCourseView(row: Int, column: Int, courseViewHolder: CourseViewHolder) {
        // For example, row 3 and column 2 read day index 1 and section index 2.
        var course = mCourseTableList[column - 1][row - 1]
        courseViewHolder.tvSubject.text = course.subject
        courseViewHolder.tvEclass.text = course.clazz
        // The listener captures this bind's course, and rebinding a recycled holder replaces it.
        courseViewHolder.rootLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Cells whose id is not positive do nothing when tapped.
                if (course.id > 0) {
                    val param: GetCourseInfoParam = GetCourseInfoParam(course.id)
                    OAApi.getInstance().getCourseInfo(param, object : ResponseRetrofitCallBack<MyCourseEntity>(mContext, true) {
                        override fun onSuccess(t: MyCourseEntity?) {
                            // The dialog is built once and reused, and mContext must be an
                            // Activity or this cast throws.
                            if (dialog == null) {
                                dialog = MyClassScheduleDialog(mContext as Activity)
                            }
                            // A tap that arrives while the dialog is already showing does not
                            // refresh it or show it again.
                            var b: Boolean? = dialog?.isShowing
                            if (b == null) {
                                throw NullPointerException()
                            }
                            if (!b) {
                                if (dialog != null) {
                                    // A successful response with a null body throws here instead
                                    // of showing an empty dialog.
                                    if (t == null) {
                                        throw NullPointerException()
                                    }
                                    dialog?.setCourseInfo(t)
                                }
                                if (dialog != null) {
                                    // The activity's decor view is passed as the anchor for
                                    // showing the dialog.
                                    val window: Window = (mContext as Activity).window
                                    val decorView = window.decorView
                                    dialog?.showDialog(decorView)
                                }
                            }
                        }
                    })
                }
            }
        })
    }

    private fun setDateView(column: Int, dateViewHolder: DateViewHolder) {
        // Shows the third '/'-separated part of the date, and a date with fewer parts throws. A
        // null weekList leaves the text null.
        dateViewHolder.tvDate.text = weekList?.get(column - 1)?.date?.split("/")?.get(2)
        // Drops the first character of the day name.
        dateViewHolder.tvWeek.text = weekList?.get(column - 1)?.name?.substring(1)
        // A null weekList or isCurDay ends up as null here and throws.
        var b: Boolean? = weekList?.get(column - 1)?.isCurDay
        if (b == null) {
            throw NullPointerException()
        }
        // Only the current day's label is restyled; other days get the layout's style back.
        if (b) {
            dateViewHolder.tvWeek.setTextColor(Color.parseColor("#ffffff"))
            dateViewHolder.tvWeek.setBackgroundResource(R.drawable.bg_cur_week_day);
        } else {
            // Holders are recycled, so without restoring these saved defaults a highlight from the
            // current day would stay on other days.
            dateViewHolder.tvWeek.setTextColor(dateViewHolder.defaultWeekColors)
            dateViewHolder.tvWeek.setBackgroundDrawable(dateViewHolder.defaultWeekBackground)
        }
    }

    private fun setSectionView(row: Int, sectionViewHolder: SectionViewHolder) {
        // The raw grid row is passed through, so the first section is row 1.
        sectionViewHolder.tvSection.text = CourseTableUtil.getSectionText(row)
    }

    private fun setTitleView(titleViewHolder: TitleViewHolder) {
        // The month comes from the second '/'-separated part of the first week entry's date. If
        // weekList is null, concatenation yields "null" before the suffix.
        titleViewHolder.tvTitle.text = weekList?.get(0)?.date?.split("/")?.get(1) + "月"
    }

    /**
     * The root is forced to itemWidth wide and 60dp tall.
     */
    private class DateViewHolder(itemView: View, itemWidth: Int) : RecyclerView.ViewHolder(itemView) {
        init {
            (itemView.findViewById(R.id.item_course_table_date_root) as LinearLayout).layoutParams = RecyclerView.LayoutParams(itemWidth, DensityUtil.dip2px(60, itemView.getContext()))
        }

        var tvDate: TextView = itemView.findViewById(R.id.item_course_table_date) as TextView;
        var tvWeek: TextView = itemView.findViewById(R.id.item_course_table_week) as TextView;
        /**
         * These are captured from the freshly inflated layout before any binding, so they hold the
         * layout's original style.
         */
        val defaultWeekColors: android.content.res.ColorStateList = tvWeek.textColors
        val defaultWeekBackground: android.graphics.drawable.Drawable? = tvWeek.background
    }

    private class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvTitle: TextView = view.findViewById(R.id.item_course_table_title) as TextView;
    }

    private class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvSection: TextView = view.findViewById(R.id.item_course_table_section) as TextView;
    }

    class CourseViewHolder(itemView: View, itemWidth: Int) : RecyclerView.ViewHolder(itemView) {
        var rootLayout: RelativeLayout = itemView.findViewById(R.id.item_course_table_course_root) as RelativeLayout

        init {
            // This runs after rootLayout's initializer because Kotlin runs property initializers
            // and init blocks in declaration order. Each course cell is itemWidth wide and 80dp
            // tall.
            rootLayout.layoutParams = RecyclerView.LayoutParams(itemWidth, DensityUtil.dip2px(80, itemView.context))
        }

        var tvSubject: TextView = itemView.findViewById(R.id.item_course_table_subject) as TextView;
        var tvEclass: TextView = itemView.findViewById(R.id.item_course_table_eclass) as TextView;
        var tvLocation: TextView = itemView.findViewById(R.id.item_course_table_location) as TextView;

    }

    /**
     * (0,0) is the corner title, the rest of column 0 holds section labels, the rest of row 0
     * holds dates, and every other cell is a course.
     */
    override fun getItemViewType(row: Int, column: Int): Int {
        if (column == 0 && row == 0) {
            return TITLE_TYPE;
        } else if (column == 0) {
            return SECTION_TYPE;
        } else if (row == 0) {
            return DATE_TYPE;
        } else {
            return COURSE_TYPE;
        }
    }
}

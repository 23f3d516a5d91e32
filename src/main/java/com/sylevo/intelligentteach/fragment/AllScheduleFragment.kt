/*
 * Shows the all-schedule tab: a spaced vertical list of schedule rows under a calendar, with arrow
 * buttons paging the calendar and a label following the shown month. It reuses the
 * fragment_my_schedule layout, so its synthetic view references resolve only while getLayoutResID
 * returns that layout.
 */
package com.sylevo.intelligentteach.fragment

import android.support.v7.widget.LinearLayoutManager
import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.adapter.ScheduleAdapter
import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.utils.DensityUtil
import com.sylevo.intelligentteach.widget.SpaceItemDecoration
import kotlinx.android.synthetic.main.fragment_my_schedule.*

class AllScheduleFragment : BaseFragment() {
    override fun initView() {
        super.initView()
        rvSchedule.layoutManager = LinearLayoutManager(activity)
        rvSchedule.addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(12, activity)))

        // Expanded here, whereas MyScheduleFragment shrinks the same layout; that is the only
        // difference between the two initView bodies.
        calendarLayout.expand()
        calendarView.setOnMonthChangeListener { year, month -> tvSelectedMonth.text = year.toString() + "年" + month + "月" }
        ivCalendarPre.setOnClickListener { calendarView.scrollToPre() }
        ivCalendarNext.setOnClickListener { calendarView.scrollToNext() }
    }

    override fun initData() {
        super.initData()
        val list = arrayListOf("1", "2", "3")
        val adapter = ScheduleAdapter(R.layout.list_item_schedule, list)
        rvSchedule.adapter = adapter
    }

    override fun getLayoutResID(): Int =
        R.layout.fragment_my_schedule
}

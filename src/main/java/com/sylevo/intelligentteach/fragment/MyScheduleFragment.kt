/*
 * Shows the user's own schedule tab on the same layout as AllScheduleFragment, but with the
 * calendar shrunk and each list row opening ScheduleDetailActivity. The list is built from three
 * fixed strings, so the adapter shows three rows.
 */
package com.sylevo.intelligentteach.fragment

import android.support.v7.widget.LinearLayoutManager
import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.activity.ScheduleDetailActivity
import com.sylevo.intelligentteach.adapter.ScheduleAdapter
import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.utils.ActivityHelper
import com.sylevo.intelligentteach.utils.DensityUtil
import com.sylevo.intelligentteach.widget.SpaceItemDecoration
import kotlinx.android.synthetic.main.fragment_my_schedule.*

class MyScheduleFragment : BaseFragment() {
    override fun initView() {
        super.initView()
        rvSchedule.layoutManager = LinearLayoutManager(activity)
        rvSchedule.addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(12, activity)))
        calendarLayout.shrink()
        calendarView.setOnMonthChangeListener { year, month -> tvSelectedMonth.text = year.toString() + "年" + month + "月" }
        ivCalendarPre.setOnClickListener { calendarView.scrollToPre() }
        ivCalendarNext.setOnClickListener { calendarView.scrollToNext() }
    }

    override fun initData() {
        super.initData()
        val list = arrayListOf("1", "2", "3")
        val adapter = ScheduleAdapter(R.layout.list_item_schedule, list)
        rvSchedule.adapter = adapter

        // The adapter, view and position arguments are ignored: every row opens the same detail
        // screen, and this call passes no row data to it.
        adapter.setOnItemClickListener { adapter, view, i ->
            ActivityHelper.jumpToActivity(activity, ScheduleDetailActivity::class.java)
        }
    }

    override fun getLayoutResID(): Int =
        R.layout.fragment_my_schedule
}

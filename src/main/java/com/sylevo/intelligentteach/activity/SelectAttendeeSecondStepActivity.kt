/*
 * Lists the hard-coded strings "1" to "4" in a RecyclerView with vertical dividers, bound through
 * ScheduleAdapter using the second-step item layout. initView adds the divider and initData
 * attaches the adapter.
 */
package com.sylevo.intelligentteach.activity

import android.support.v7.widget.DividerItemDecoration

import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.adapter.ScheduleAdapter
import com.sylevo.intelligentteach.base.TitlebarActivity
import kotlinx.android.synthetic.main.activity_select_attendee_second_step.*

class SelectAttendeeSecondStepActivity : TitlebarActivity() {
    override fun initView() {
        super.initView()
        rvSelectAttendeeSecond.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
    }

    override fun initData() {
        super.initData()
        val mList = arrayListOf<String>("1", "2", "3", "4")
        // Each of the four strings becomes one row of list_item_select_attendee_second_step.
        rvSelectAttendeeSecond.adapter = ScheduleAdapter(R.layout.list_item_select_attendee_second_step, mList)
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_select_attendee_second_step
    }
}

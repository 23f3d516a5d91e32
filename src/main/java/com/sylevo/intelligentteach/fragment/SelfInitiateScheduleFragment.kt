/*
 * Shows the tab of schedules the user initiated: a spaced vertical list bound to three fixed
 * strings through ScheduleAdapter, with its own row layout instead of the shared one. Unlike the
 * other two schedule tabs it has no calendar and no row click handling.
 */
package com.sylevo.intelligentteach.fragment

import android.support.v7.widget.LinearLayoutManager
import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.adapter.ScheduleAdapter
import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.utils.DensityUtil
import com.sylevo.intelligentteach.widget.SpaceItemDecoration
import kotlinx.android.synthetic.main.fragment_schedule_self_initiate.*

class SelfInitiateScheduleFragment : BaseFragment() {
    override fun initView() {
        super.initView()
        rvScheduleSelfInitiate.layoutManager = LinearLayoutManager(activity)
        rvScheduleSelfInitiate.addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(12, activity)))
    }

    override fun initData() {
        super.initData()
        val list = arrayListOf("1", "2", "3")
        val adapter = ScheduleAdapter(R.layout.list_item_schedule_self_initiate, list)
        rvScheduleSelfInitiate.adapter = adapter
    }

    override fun getLayoutResID(): Int =
        R.layout.fragment_schedule_self_initiate
}

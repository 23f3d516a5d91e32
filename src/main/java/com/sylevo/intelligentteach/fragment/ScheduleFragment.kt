/*
 * Hosts the three schedule tabs in a ViewPager. A FragmentPagerItemAdapter on the child fragment
 * manager instantiates MyScheduleFragment, AllScheduleFragment and SelfInitiateScheduleFragment
 * from their classes, and tabLayout is bound to the pager so tabs and swipes stay in step. The
 * title bar's listener opens the publish-schedule screen.
 */
package com.sylevo.intelligentteach.fragment

import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.activity.PublishScheduleActivity
import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.utils.ActivityHelper
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import kotlinx.android.synthetic.main.fragment_schedule.*

class ScheduleFragment : BaseFragment() {
    val TAG = "ScheduleFragment"

    override fun initView() {
        super.initView()
        // The child fragment manager is used because the pages are nested inside this fragment;
        // the order of the add calls fixes the tab order and titles.
        val adapter = FragmentPagerItemAdapter(
                childFragmentManager,
                FragmentPagerItems.with(activity)
                        .add(R.string.tab_my_schedule, MyScheduleFragment::class.java)
                        .add(R.string.tab_all_schedule, AllScheduleFragment::class.java)
                        .add(R.string.tab_my_initiate, SelfInitiateScheduleFragment::class.java)
                        .create())


        vpSchedule.adapter = adapter
        tabLayout.setViewPager(vpSchedule)
        titlebar.setListener { v, action, extra ->
            if (action == 4) {
                ActivityHelper.jumpToActivity(activity, PublishScheduleActivity::class.java)

            }
        }
    }

    override fun initData() {
        super.initData()
    }

    override fun getLayoutResID(): Int =
        R.layout.fragment_schedule
}

/*
 * Hosts a three-page swipeable course timetable and opens it on the middle page. Each page is a
 * MyClassScheduleSubFragment that is told its page index, which it uses to load its own table.
 */
package com.sylevo.intelligentteach.oaoffice.fragment

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.oaoffice.R
import kotlinx.android.synthetic.main.oa_fragment_class_schedule.*

class MyClassScheduleFragment : BaseFragment() {
    override fun getLayoutResID(): Int {
        return R.layout.oa_fragment_class_schedule
    }

    override fun initView() {
        super.initView()
        vpCourseTable.adapter = MyClassScheduleFragmentPagerAdapter(childFragmentManager)
        // Index 1 is the middle of the pages 0, 1 and 2 that getCount allows.
        setCurFragment(1)
    }

    // Callers can switch pages with this; ViewPager clamps an index outside 0 to 2.
    fun setCurFragment(index: Int) {
        vpCourseTable.setCurrentItem(index, true)
    }

    class MyClassScheduleFragmentPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
        /**
         * The state adapter can create a page again after it is discarded, so the page index must
         * travel in the fragment's arguments through newInstance.
         */
        override fun getItem(position: Int): Fragment {
            return MyClassScheduleSubFragment.newInstance(position)
        }

        override fun getCount(): Int {
            return 3
        }

    }
}

/*
 * Hosts a three-page ViewPager in which each page is a ComplexClassScheduleSubFragment built from
 * its position. The pager adapter records every sub-fragment it instantiates so that
 * getFragmentList can hand them out. setCurFragment scrolls to a page, but only once the pager
 * view exists.
 */
package com.sylevo.intelligentteach.oaoffice.fragment

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.ViewGroup
import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.oaoffice.R
import kotlinx.android.synthetic.main.oa_fragment_class_schedule.*

class ComplexClassScheduleFragment : BaseFragment() {

    override fun getLayoutResID() = R.layout.oa_fragment_class_schedule

    override fun initData() {
        super.initData()
        // With three pages and an off-screen limit of 2, all pages stay attached once they have
        // been created.
        vpCourseTable.offscreenPageLimit = 2
        vpCourseTable.adapter = ComplexClassScheduleFragmentPagerAdapter(childFragmentManager)
    }

    fun setCurFragment(index: Int) {
        // The synthetic view reference is null when the fragment has no view, and in that case the
        // call is ignored.
        if (null != vpCourseTable) {
            vpCourseTable.setCurrentItem(index, true)
        }
    }

    fun getFragmentList(): List<Fragment> {
        // Works only after initData has set the adapter. The list holds just the pages
        // instantiated so far, in creation order.
        return (vpCourseTable.adapter as ComplexClassScheduleFragmentPagerAdapter).fragmentList
    }

    class ComplexClassScheduleFragmentPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
        var fragmentList = ArrayList<ComplexClassScheduleSubFragment>()

        override fun getItem(position: Int): Fragment {
            // Builds a new page for the position, which the page uses to choose its content.
            return ComplexClassScheduleSubFragment.newInstance(position)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position)
            // Fragments are appended in the order pages are instantiated, so a list index need not
            // equal a page position.
            if (fragment is ComplexClassScheduleSubFragment && !fragmentList.contains(fragment)) {
                fragmentList.add(fragment)
            }
            return fragment
        }

        override fun getCount() = 3
    }
}

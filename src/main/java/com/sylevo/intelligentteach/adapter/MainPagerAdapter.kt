/*
 * Builds one page fragment per entry in menus, a list of string resource ids that fixes both the
 * page count and the page order. getItem compares the id at a position against the known menu ids
 * and creates the matching fragment, and any unmatched id yields null.
 */
package com.sylevo.intelligentteach.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.fragment.ContactsFragment
import com.sylevo.intelligentteach.fragment.MeFragment
import com.sylevo.intelligentteach.fragment.MessageFragment
import com.sylevo.intelligentteach.fragment.ServiceFragment
import com.sylevo.intelligentteach.fragment.WeekScheduleFragment
import com.sylevo.intelligentteach.oaoffice.fragment.ClassScheduleFragment
import com.sylevo.intelligentteach.oaoffice.fragment.NewsMainFragment
import com.sylevo.intelligentteach.oaoffice.fragment.RepairApplyFragment
import com.sylevo.intelligentteach.oaoffice.fragment.ReservationFragment

class MainPagerAdapter(
    fragmentManager: FragmentManager,
    val menus: Array<Int>
) : FragmentPagerAdapter(
    fragmentManager
) {

    /**
     * For example, with menus = [menu_service, menu_me], position 1 gives a new MeFragment.
     * FragmentPagerAdapter calls this only when no fragment for that position is already held by
     * the manager.
     */
    override fun getItem(position: Int): Fragment? {
        return when {
            menus[position] == R.string.menu_service -> ServiceFragment()
            menus[position] == R.string.menu_schedule -> WeekScheduleFragment()
            menus[position] == R.string.menu_message -> MessageFragment()
            menus[position] == R.string.menu_me -> MeFragment()
            // Each of these five factories gets false; its meaning lies inside the fragment
            // classes.
            menus[position] == R.string.menu_contacts -> ContactsFragment.newInstance(false)
            menus[position] == R.string.menu_repair -> RepairApplyFragment.newInstance(false)
            menus[position] == R.string.menu_reserve -> ReservationFragment.newInstance(false)
            menus[position] == R.string.menu_class_schedule -> ClassScheduleFragment.newInstance(false)
            menus[position] == R.string.menu_news -> NewsMainFragment.newInstance(false)
            else -> null
        }

    }

    /**
     * The count matches menus exactly, so every position passed to getItem is a valid index.
     */
    override fun getCount(): Int {
        return menus.size
    }

}

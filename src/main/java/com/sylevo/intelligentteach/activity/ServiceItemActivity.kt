/*
 * Hosts one screen chosen by the "item" extra: initView compares that string with the simple class
 * names of a fixed set of fragments. It builds the matching fragment through its newInstance(true)
 * factory and adds it to the service_root container, using the item string as its tag. The status
 * bar is tinted before the fragment is added. An unmatched or missing extra leaves the container
 * empty.
 */
package com.sylevo.intelligentteach.activity

import android.support.v4.app.Fragment

import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.base.BaseActivity
import com.sylevo.intelligentteach.fragment.ContactsFragment
import com.sylevo.intelligentteach.oaoffice.fragment.AnnouncementFragment
import com.sylevo.intelligentteach.oaoffice.fragment.CarReservationFragment
import com.sylevo.intelligentteach.oaoffice.fragment.ClassScheduleFragment
import com.sylevo.intelligentteach.oaoffice.fragment.MyApplyMainFragment
import com.sylevo.intelligentteach.oaoffice.fragment.MyApprovalMainFragment
import com.sylevo.intelligentteach.oaoffice.fragment.MyTravelFragment
import com.sylevo.intelligentteach.oaoffice.fragment.NewsMainFragment
import com.sylevo.intelligentteach.oaoffice.fragment.PublishInformationFragment
import com.sylevo.intelligentteach.oaoffice.fragment.RepairApplyFragment
import com.sylevo.intelligentteach.oaoffice.fragment.ReservationFragment
import com.sylevo.intelligentteach.oaoffice.fragment.SchCalenderFragment
import com.sylevo.intelligentteach.oaoffice.fragment.VenueReservationFragment
import com.sylevo.intelligentteach.utils.StatusBarUtil

class ServiceItemActivity : BaseActivity() {

    override fun initView() {
        super.initView()
        // Default tint for every screen; the class schedule branch below sets it again, so the
        // later call wins in that one case.
        StatusBarUtil.setColor(this,resources.getColor(R.color.statusbar_color),0)
        var fragment : Fragment? = null
        // May be null; Kotlin's equals on a nullable String then returns false in each branch, so
        // fragment stays null and nothing is added.
        val item = intent.getStringExtra("item")
        if (item.equals(MyApprovalMainFragment::class.java.simpleName)) {
            fragment = MyApprovalMainFragment.newInstance(true)
        }  else if (item.equals(AnnouncementFragment::class.java.simpleName)) {
            fragment = AnnouncementFragment.newInstance(true)
        } else if (item.equals(NewsMainFragment::class.java.simpleName)) {
            fragment = NewsMainFragment.newInstance(true)
        } else if (item.equals(RepairApplyFragment::class.java.simpleName)) {
            fragment = RepairApplyFragment.newInstance(true)
        } else if (item.equals(ReservationFragment::class.java.simpleName)) {
            fragment = ReservationFragment.newInstance(true)
        } else if (item.equals(VenueReservationFragment::class.java.simpleName)) {
            fragment = VenueReservationFragment.newInstance(true)
        }else if (item.equals(CarReservationFragment::class.java.simpleName)) {
            fragment = CarReservationFragment.newInstance(true)
        }else if (item.equals(ContactsFragment::class.java.simpleName)) {
            fragment = ContactsFragment.newInstance(true)
        }else if (item.equals(ClassScheduleFragment::class.java.simpleName)) {
            // Only the class schedule screen replaces the default tint with its own title bar
            // color and switches the status bar to light mode.
            StatusBarUtil.setColor(this,resources.getColor(R.color.bg_class_schedule_titlebar),0)
            StatusBarUtil.setLightMode(this)
            fragment = ClassScheduleFragment.newInstance(true)
        }else if (item.equals(MyApplyMainFragment::class.java.simpleName)) {
            fragment = MyApplyMainFragment.newInstance(true)
        }else if (item.equals(SchCalenderFragment::class.java.simpleName)) {
            fragment = SchCalenderFragment.newInstance(true)
        }else if (item.equals(PublishInformationFragment::class.java.simpleName)) {
            fragment = PublishInformationFragment.newInstance(true)
        }else if (item.equals(MyTravelFragment::class.java.simpleName)) {
            fragment = MyTravelFragment.newInstance(true)
        }
        // The tag lookup prevents a second copy. After the activity is recreated, the fragment
        // manager has already restored the fragment added earlier under the same tag, so adding
        // the new instance as well would stack two screens in service_root.
        if (fragment != null && !fragment.isAdded && supportFragmentManager.findFragmentByTag(item) == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.service_root, fragment, item).commit()
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_service_item
    }
}

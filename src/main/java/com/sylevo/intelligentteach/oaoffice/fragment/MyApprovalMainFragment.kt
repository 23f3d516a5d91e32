/*
 * Shows approval lists as three tabs, backed by MyRepairApprovalFragment, MyCarApprovalFragment
 * and MyVenueApprovalFragment. It reuses the layout of MyApplyMainFragment with the same pager and
 * tab-strip wiring.
 */
package com.sylevo.intelligentteach.oaoffice.fragment

import com.sylevo.intelligentteach.base.TitlebarFragment
import com.sylevo.intelligentteach.oaoffice.R
import com.ogaclejapan.smarttablayout.utils.v4.Bundler
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import kotlinx.android.synthetic.main.oa_fragment_main_my_apply.*

class MyApprovalMainFragment : TitlebarFragment() {

    override fun getLayoutResID(): Int {
        return R.layout.oa_fragment_main_my_apply
    }

    override fun initView() {
        super.initView()
        // The layout is shared with MyApplyMainFragment, so this screen sets its own title text
        // here.
        titlebar.setTitleText("审批")
        // Each tab's bundle carries "index" equal to its position: 0 for MyRepairApprovalFragment
        // up to 2 for MyVenueApprovalFragment.
        vpMyApply.adapter = FragmentPagerItemAdapter(
            childFragmentManager,
            FragmentPagerItems.with(activity)
                .add("报修", MyRepairApprovalFragment::class.java, Bundler().putInt("index", 0).get())
                .add("约车", MyCarApprovalFragment::class.java, Bundler().putInt("index", 1).get())
                .add(
                    "约场地",
                    MyVenueApprovalFragment::class.java,
                    Bundler().putInt("index", 2).get()
                )
                .create()
        )
        // Tabs are read from the adapter titles when this is called, so it must follow the adapter
        // assignment.
        tabLayout.setViewPager(vpMyApply)
    }

    override fun initData() {
        super.initData()

    }

    companion object {
        /**
         * canBack is set from the argument and no arguments bundle is attached, unlike
         * ClassScheduleFragment.newInstance.
         */
        fun newInstance(isFromServiceValue: Boolean): MyApprovalMainFragment {
            val fragment = MyApprovalMainFragment()
            canBack = isFromServiceValue
            return fragment
        }
    }

}

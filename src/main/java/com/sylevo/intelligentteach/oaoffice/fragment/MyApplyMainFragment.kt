/*
 * Shows the user's own applications as three swipeable tabs, backed by MyRepairApplyFragment,
 * MyCarApplyFragment and MyVenueApplyFragment. A pager adapter builds each tab fragment from its
 * class, and the tab strip is then bound to the pager.
 */
package com.sylevo.intelligentteach.oaoffice.fragment

import com.sylevo.intelligentteach.base.TitlebarFragment
import com.sylevo.intelligentteach.oaoffice.R
import com.ogaclejapan.smarttablayout.utils.v4.Bundler
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import kotlinx.android.synthetic.main.oa_fragment_main_my_apply.*

class MyApplyMainFragment : TitlebarFragment() {



    override fun getLayoutResID(): Int {
        return R.layout.oa_fragment_main_my_apply
    }

    override fun initView() {
        super.initView()
        // The adapter creates each tab's fragment from its class and bundle. Each bundle's "index"
        // equals the tab position, 0 to 2.
        vpMyApply.adapter = FragmentPagerItemAdapter(childFragmentManager,
                FragmentPagerItems.with(activity)
                        .add("报修", MyRepairApplyFragment::class.java,Bundler().putInt("index", 0).get())
                        .add("约车", MyCarApplyFragment::class.java,Bundler().putInt("index", 1).get())
                        .add("约场地", MyVenueApplyFragment::class.java,Bundler().putInt("index", 2).get())
                        .create())
        // SmartTabLayout builds its tabs from the adapter's titles, so the adapter must be set
        // before this call.
        tabLayout.setViewPager(vpMyApply)

    }

    companion object {
        /**
         * Only canBack is set from the argument; the fragment gets no arguments bundle.
         */
        fun newInstance(isFromServiceValue: Boolean): MyApplyMainFragment {
            val fragment = MyApplyMainFragment()
            canBack = isFromServiceValue
            return fragment
        }
    }

}

/*
 * Shows a statistics report as two pages, both StatisticsReportFragment instances distinguished
 * only by an "index" argument: 0 for the by-student tab and 1 for the by-class tab. The title
 * bar's action callback either opens StatisticsReportFilterActivity or finishes this screen. The
 * tab strip is bound to the pager only after the pager's adapter is set.
 */
package com.sylevo.intelligentteach.classname.activity

import android.support.v4.view.ViewPager
import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.classname.R
import com.sylevo.intelligentteach.classname.fragment.StatisticsReportFragment
import com.sylevo.intelligentteach.titlebar.CommonTitleBar
import com.sylevo.intelligentteach.utils.ActivityHelper
import com.sylevo.intelligentteach.widget.tabindicator.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.Bundler
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems

class StatisticsReportActivity : TitlebarActivity() {

    override fun getLayoutResID(): Int = R.layout.classname_activity_statistics_report

    override fun initView() {
        super.initView()
        // The view and extra arguments are not used, and any action other than 1, 2 or 3 is
        // ignored.
        findViewById<CommonTitleBar>(R.id.titlebar).setListener { view, action, extra ->
            // 3 opens the filter screen, 1 and 2 close this screen
            when (action) {
                3 -> {
                    ActivityHelper.jumpToActivity(this@StatisticsReportActivity, StatisticsReportFilterActivity::class.java)
                }
                1, 2 -> {
                    this@StatisticsReportActivity.finish()
                }
            }
        }
        // Pages appear in the order of the add calls, so position 0 is the by-student page and
        // position 1 the by-class page. Each page learns its mode only through the bundled index.
        val adapter = FragmentPagerItemAdapter(supportFragmentManager, FragmentPagerItems.with(this)
                .add("按学生", StatisticsReportFragment::class.java, Bundler().putInt("index", 0).get())
                .add("按班级", StatisticsReportFragment::class.java, Bundler().putInt("index", 1).get())
                .create())
        findViewById<ViewPager>(R.id.vpStatisticsReport).adapter = adapter
        // setViewPager builds one tab per adapter page from the adapter's titles, so it has to run
        // after the adapter is assigned above.
        findViewById<SmartTabLayout>(R.id.tabLayout).setViewPager(findViewById<ViewPager>(R.id.vpStatisticsReport))
    }
}

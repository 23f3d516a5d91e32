/*
 * Builds a statistics detail screen with three separate tabbed chart sections: a ring-diagram
 * distribution per subject, a subject comparison per attendance category, and a data change view
 * per attendance category. initView runs the three setup methods in turn. Each method sets its tab
 * strip's custom tab layout, builds a FragmentPagerItemAdapter whose pages use one fragment class
 * and differ only by an "index" argument, attaches that adapter to its own pager, and then binds
 * the tab strip to the pager. All three adapters share supportFragmentManager.
 */
package com.sylevo.intelligentteach.classname.activity

import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.classname.R
import com.sylevo.intelligentteach.classname.fragment.DataChangeDiagramFragment
import com.sylevo.intelligentteach.classname.fragment.ReportRingDiagramFragment
import com.sylevo.intelligentteach.classname.fragment.SubjectComparisonDiagramFragment
import com.sylevo.intelligentteach.classname.widget.NoScrollViewPager
import com.sylevo.intelligentteach.widget.tabindicator.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.Bundler
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems

class StatisticsReportDetailActivity : TitlebarActivity() {

    override fun getLayoutResID(): Int = R.layout.classname_activity_statistics_report_detail

    override fun initView() {
        super.initView()

        // Each section uses its own pager and tab view ids. FragmentPagerAdapter tags its
        // fragments with the container's id, so the three adapters keep their fragments apart in
        // the shared fragment manager.
        initDataDistributeView()
        initSubjectComparisonView()
        initDataChangeView()
    }

    private fun initDataDistributeView() {
        // The custom tab layout must be set before setViewPager, because the tab strip creates its
        // tab views when it is bound; custom_text is the view that receives each page title.
        findViewById<SmartTabLayout>(R.id.tabLayoutDataDistribute).setCustomTabView(R.layout.custom_tab, R.id.custom_text)
        // Page position and index differ after the first two tabs. Chinese at position 2 passes
        // index 3, and positions 2 to 7 pass indexes 3 to 8, so code reading index must not treat
        // it as a pager position.
        val adapter = FragmentPagerItemAdapter(supportFragmentManager, FragmentPagerItems.with(this)
                .add("全部", ReportRingDiagramFragment::class.java, Bundler().putInt("index", 0).get())
                .add("数学", ReportRingDiagramFragment::class.java, Bundler().putInt("index", 1).get())
                .add("语文", ReportRingDiagramFragment::class.java, Bundler().putInt("index", 3).get())
                .add("英语", ReportRingDiagramFragment::class.java, Bundler().putInt("index", 4).get())
                .add("物理", ReportRingDiagramFragment::class.java, Bundler().putInt("index", 5).get())
                .add("化学", ReportRingDiagramFragment::class.java, Bundler().putInt("index", 6).get())
                .add("政治", ReportRingDiagramFragment::class.java, Bundler().putInt("index", 7).get())
                .add("历史", ReportRingDiagramFragment::class.java, Bundler().putInt("index", 8).get())
                .create())
        findViewById<NoScrollViewPager>(R.id.vpReportDataDistribute).adapter = adapter
        findViewById<SmartTabLayout>(R.id.tabLayoutDataDistribute).setViewPager(findViewById<NoScrollViewPager>(R.id.vpReportDataDistribute))
    }

    private fun initSubjectComparisonView() {
        findViewById<SmartTabLayout>(R.id.tabLayoutSubjectComparison).setCustomTabView(R.layout.custom_tab, R.id.custom_text)
        // This section follows the same pattern with five attendance tabs: all, absence, late,
        // personal leave and sick leave. They pass indexes 0, 1, 3, 4 and 5 at positions 0 to 4.
        val adapter = FragmentPagerItemAdapter(supportFragmentManager, FragmentPagerItems.with(this)
                .add("全部", SubjectComparisonDiagramFragment::class.java, Bundler().putInt("index", 0).get())
                .add("缺勤", SubjectComparisonDiagramFragment::class.java, Bundler().putInt("index", 1).get())
                .add("迟到", SubjectComparisonDiagramFragment::class.java, Bundler().putInt("index", 3).get())
                .add("事假", SubjectComparisonDiagramFragment::class.java, Bundler().putInt("index", 4).get())
                .add("病假", SubjectComparisonDiagramFragment::class.java, Bundler().putInt("index", 5).get())
                .create())
        findViewById<NoScrollViewPager>(R.id.vpReportSubjectComparison).adapter = adapter
        findViewById<SmartTabLayout>(R.id.tabLayoutSubjectComparison).setViewPager(findViewById<NoScrollViewPager>(R.id.vpReportSubjectComparison))
    }

    private fun initDataChangeView() {
        findViewById<SmartTabLayout>(R.id.tabLayoutDataChange).setCustomTabView(R.layout.custom_tab, R.id.custom_text)
        // These titles and index values match the comparison section's list, so a category change
        // must be made in both lists to keep the two sections aligned.
        val adapter = FragmentPagerItemAdapter(supportFragmentManager, FragmentPagerItems.with(this)
                .add("全部", DataChangeDiagramFragment::class.java, Bundler().putInt("index", 0).get())
                .add("缺勤", DataChangeDiagramFragment::class.java, Bundler().putInt("index", 1).get())
                .add("迟到", DataChangeDiagramFragment::class.java, Bundler().putInt("index", 3).get())
                .add("事假", DataChangeDiagramFragment::class.java, Bundler().putInt("index", 4).get())
                .add("病假", DataChangeDiagramFragment::class.java, Bundler().putInt("index", 5).get())
                .create())
        findViewById<NoScrollViewPager>(R.id.vpReportDataChange).adapter = adapter
        findViewById<SmartTabLayout>(R.id.tabLayoutDataChange).setViewPager(findViewById<NoScrollViewPager>(R.id.vpReportDataChange))
    }
}

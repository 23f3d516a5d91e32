/*
 * Shows attendance records in three tabs. All three use RecordFragment and differ only in the
 * status argument: empty for all records, "1" for full attendance and "2" for abnormal. The title
 * bar closes the screen on actions 1 and 2 and opens FilterRecordActivity on action 3.
 */
package com.sylevo.intelligentteach.classname.activity

import android.os.Bundle
import android.support.v4.view.ViewPager

import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.classname.R
import com.sylevo.intelligentteach.classname.fragment.RecordFragment
import com.sylevo.intelligentteach.titlebar.CommonTitleBar
import com.sylevo.intelligentteach.utils.ActivityHelper
import com.sylevo.intelligentteach.widget.tabindicator.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems

class RecordSeachActivity : TitlebarActivity() {

    override fun getLayoutResID(): Int {
        return R.layout.classname_activity_record_search
    }

    override fun initView() {
        super.initView()
        // Title bar actions other than 1, 2 and 3 are ignored.
        findViewById<CommonTitleBar>(R.id.titlebar).setListener { view, action, extra ->

            when (action) {
                1 -> {
                    finish()
                }
                2 -> finish()
                // right button: open the filter screen
                3 -> {
                    ActivityHelper.jumpToActivity(this@RecordSeachActivity, FilterRecordActivity::class.java)
                }

            }
        }
        // The tab order fixes each page index: all records at 0, full attendance at 1 and abnormal
        // at 2.
        var adapter = FragmentPagerItemAdapter(
                supportFragmentManager, FragmentPagerItems.with(this)
                .add("全部", RecordFragment::class.java, initBundle(""))
                .add("全勤", RecordFragment::class.java, initBundle("1"))
                .add("异常", RecordFragment::class.java, initBundle("2"))
                .create())

        findViewById<ViewPager>(R.id.vpRecord).adapter = adapter
        // All three tabs stay alive, so each gets the filter FilterRecordActivity posts.
        findViewById<ViewPager>(R.id.vpRecord).offscreenPageLimit = 2
        findViewById<SmartTabLayout>(R.id.recordTabLayout).setViewPager(findViewById<ViewPager>(R.id.vpRecord))

    }

    /**
     * Builds the arguments for one tab, with the status stored under the key "status", and passes
     * them to RecordFragment.
     */
    fun initBundle(status: String): Bundle {
        val bundle = Bundle()
        bundle.putString("status", status)
        return bundle
    }

}

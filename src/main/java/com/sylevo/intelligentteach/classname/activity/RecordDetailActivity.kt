/*
 * Shows one attendance record passed in the intent under the key "record". The top of the screen
 * shows its time, lesson number, grade, class, subject and remark. Below that are two tabs that
 * list attendance by name and by seat, and both tabs receive the record id and class id as string
 * arguments.
 */
package com.sylevo.intelligentteach.classname.activity

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.widget.TextView

import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.classname.R
import com.sylevo.intelligentteach.classname.entity.RecordEntity
import com.sylevo.intelligentteach.classname.fragment.AttendanceListByNameFragment
import com.sylevo.intelligentteach.classname.fragment.AttendanceListBySeatFragment
import com.sylevo.intelligentteach.titlebar.CommonTitleBar
import com.sylevo.intelligentteach.utils.DateUtil
import com.sylevo.intelligentteach.widget.tabindicator.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems

class RecordDetailActivity : TitlebarActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.classname_activity_record_detail
    }

    override fun initView() {
        super.initView()
        // An isAdd extra equal to "true" retitles the screen as step 2 of 2 of adding attendance;
        // a missing value or any other value keeps the layout's title.
        val isAdd = intent.getStringExtra("isAdd")
        if(!isAdd.isNullOrEmpty()) {
            if (isAdd == "true") {
                findViewById<CommonTitleBar>(R.id.titlebar).setTitleText("添加考勤(2/2)")
            }
        }
        val bundle = Bundle()
        // The caller must put a RecordEntity under "record" before this screen opens.
        val entity = intent.getSerializableExtra("record") as RecordEntity
        entity?.let {
            findViewById<TextView>(R.id.tv_record_time).text = DateUtil.getTime(it.courseTime)
            findViewById<TextView>(R.id.tv_record_info).text = "第${it.num}节 ${it.gradeName} ${it.clazzName}班 ${it.subName}"
            findViewById<TextView>(R.id.tv_record_remark).text = it.remark
            // Ids are written as strings, so id 42 becomes "42". The same bundle is handed to both
            // tabs below.
            bundle.putString("recordId", "${it.id}")
            bundle.putString("clazzId", "${it.clazzId}")
        }
        val adapter = FragmentPagerItemAdapter(
                supportFragmentManager, FragmentPagerItems.with(this)
                .add("按人名", AttendanceListByNameFragment::class.java, bundle)
                .add("按座次", AttendanceListBySeatFragment::class.java, bundle)
                .create())

        findViewById<ViewPager>(R.id.vpRecordDetail).adapter = adapter
        findViewById<SmartTabLayout>(R.id.recordDetailTabLayout).setViewPager(findViewById<ViewPager>(R.id.vpRecordDetail))
    }

}

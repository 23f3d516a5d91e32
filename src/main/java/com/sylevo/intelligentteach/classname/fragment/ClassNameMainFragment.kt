/*
 * Shows the attendance home screen as a grid of four menu entries and opens a different activity
 * when an entry is tapped. Each entry pairs the label and icon at the same index of two parallel
 * arrays. initView only adds spacing between grid items. initData builds the menu list, attaches
 * the adapter and wires the click handler, so the grid has content only after initData runs.
 */
package com.sylevo.intelligentteach.classname.fragment

import com.sylevo.intelligentteach.base.TitlebarFragment
import com.sylevo.intelligentteach.classname.R
import com.sylevo.intelligentteach.classname.activity.AddAttendanceFirstStepActivity
import com.sylevo.intelligentteach.classname.activity.RealTimeCardActivity
import com.sylevo.intelligentteach.classname.activity.RecordSeachActivity
import com.sylevo.intelligentteach.classname.activity.StatisticsReportActivity
import com.sylevo.intelligentteach.classname.adapter.MainContentAdapter
import com.sylevo.intelligentteach.oaoffice.entity.Menu
import com.sylevo.intelligentteach.classname.widget.GridItemDecoration
import com.sylevo.intelligentteach.utils.ActivityHelper
import com.sylevo.intelligentteach.utils.DensityUtil
import kotlinx.android.synthetic.main.classname_fragment_main.*

class ClassNameMainFragment : TitlebarFragment() {
    // Order matters: index i here pairs with icons[i] and with branch i of the click handler in
    // initData. Reordering one array means reordering the other and the when branches too.
    private val names = arrayOf("实时打卡", "考勤记录", "添加考勤", "统计报表")
    private val icons = arrayOf(
            R.drawable.icon_time,
            R.drawable.icon_search,
            R.drawable.icon_add,
            R.drawable.icon_statistics)

    companion object {
        fun newInstance(isFromServiceValue: Boolean): ClassNameMainFragment {
            val fragment = ClassNameMainFragment()
            // canBack is not reached through the new instance, so the flag is shared rather than
            // stored per fragment.
            canBack = isFromServiceValue
            return fragment
        }
    }

    override fun getLayoutResID(): Int = R.layout.classname_fragment_main

    override fun initView() {
        super.initView()
        // 20 dp is converted to pixels for the current screen density before it becomes the grid
        // spacing.
        rvMainContent.addItemDecoration(GridItemDecoration(DensityUtil.dip2px(20, activity)))
    }

    override fun initData() {
        super.initData()
        val list = ArrayList<Menu>()
        (0 until names.size).forEach { i ->
            list.add(Menu(icons[i], names[i]))
        }
        val adapter = MainContentAdapter(R.layout.classname_list_item_main_content, list)
        rvMainContent.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            when (position) {
                0 -> {
                    ActivityHelper.jumpToActivity(activity, RealTimeCardActivity::class.java)
                }
                1 -> {
                    ActivityHelper.jumpToActivity(activity, RecordSeachActivity::class.java)
                }
                2 -> {
                    ActivityHelper.jumpToActivity(activity,AddAttendanceFirstStepActivity::class.java)
                }
                3 -> {
                    ActivityHelper.jumpToActivity(activity,StatisticsReportActivity::class.java)
                }
            }
        }
    }

}

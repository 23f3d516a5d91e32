/*
 * Shows the office home grid. getMenuList pairs each tool name with the icon at the same index,
 * and OfficeToolsAdapter displays the result. A click on positions 0 to 7 opens the matching
 * screen. initData also requests the head image URL for the user admin and only logs the answer.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import android.util.Log

import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.adapter.OfficeToolsAdapter
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.Menu
import com.sylevo.intelligentteach.oaoffice.param.UserParam
import com.sylevo.intelligentteach.utils.ActivityHelper
import kotlinx.android.synthetic.main.oa_activity_main.*

class MainActivity : TitlebarActivity() {

    companion object {
        val TAG: String = "OA_MainActivity"
    }

    // Order matters: index i here, in OFFICE_TOOL_ICONS and in the click handler's when branches
    // must all mean the same tool. For example, index 3 is 请假, uses ic_leave and opens
    // AskForLeaveActivity.
    val OFFICE_TOOL_NAMES: Array<String> = arrayOf("通知公告", "校园新闻", "课表", "请假", "预约服务", "报修", "我的申请", "审批")
    // This array needs at least as many entries as OFFICE_TOOL_NAMES, or getMenuList fails on a
    // missing index; both hold eight entries.
    val OFFICE_TOOL_ICONS: Array<Int> = arrayOf(R.drawable.ic_notification, R.drawable.ic_news, R.drawable.ic_class_schedule
            , R.drawable.ic_leave, R.drawable.ic_reservation, R.drawable.ic_repair, R.drawable.ic_my_apply, R.drawable.ic_news)

    override fun getLayoutResID(): Int {
        return R.layout.oa_activity_main
    }

    override fun initData() {
        super.initData()
        var menuList: List<Menu> = getMenuList()
        var adapter = OfficeToolsAdapter(R.layout.oa_list_item_office_tools, menuList)
        rvOfficeTools.adapter = adapter

        // Positions map to screens by list order. A position outside 0 to 7 matches no branch and
        // does nothing.
        adapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> {
                    ActivityHelper.jumpToActivity(this, NotificationActivity::class.java)
                }
                1 -> {
                    ActivityHelper.jumpToActivity(this, NewsActivity::class.java)
                }
                2 -> {
                    ActivityHelper.jumpToActivity(this, ClassScheduleActivity::class.java)
                }
                3 -> {
                    ActivityHelper.jumpToActivity(this, AskForLeaveActivity::class.java)
                }
                4 -> {
                    ActivityHelper.jumpToActivity(this, ReservationActivity::class.java)
                }
                5 -> {
                    ActivityHelper.jumpToActivity(this, RepairApplyActivity::class.java)
                }
                6 -> {
                    ActivityHelper.jumpToActivity(this, MyApplyActivity::class.java)
                }
                7 -> {
                    ActivityHelper.jumpToActivity(this, ApprovalActivity::class.java)
                }
            }
        }

        var paramEntity = UserParam()
        paramEntity.username = "admin"
        // The returned URL is only written to the log, and nothing on screen uses it.
        OAApi.getInstance().getHeadUrl(paramEntity, object : ResponseRetrofitCallBack<String>(this, true) {
            override fun onSuccess(s: String?) {
                Log.e(TAG, "headUrl===${s}")
            }
        })

    }

    // Builds one Menu per name, so the grid size follows OFFICE_TOOL_NAMES; the eight names give
    // eight items.
    private fun getMenuList(): List<Menu> {
        var menuList: MutableList<Menu> = mutableListOf()
        var size = OFFICE_TOOL_NAMES.size
        for (i in 0 until size) {
            var menu: Menu = Menu(OFFICE_TOOL_ICONS[i], OFFICE_TOOL_NAMES[i])
            menuList.add(menu)
        }
        return menuList
    }
}

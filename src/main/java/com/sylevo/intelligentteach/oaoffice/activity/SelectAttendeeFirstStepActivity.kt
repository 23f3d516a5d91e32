/*
 * First step of choosing attendees: shows three ways to choose, and on start loads the
 * organisation tree into DepartMemberUtils.generalDepartlist. After the load, members already in
 * DepartMemberUtils.selectMember are marked again with state 1 in that shared data. Only the first
 * option opens SelectAttendeeSecondStepActivity with the parent department id and request code 2;
 * the others just show a toast. When that screen returns result code 2, this one also finishes
 * with 2, passing the result further up.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import android.content.Intent
import android.os.Bundle
import com.sylevo.intelligentteach.adapter.SelectAttendeeFirstAdapter
import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.http.BaseParam
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.GeneralDepartEntity
import com.sylevo.intelligentteach.oaoffice.entity.Menu
import com.sylevo.intelligentteach.oaoffice.utils.DepartMemberUtils
import com.sylevo.intelligentteach.oaoffice.widget.PaddingLineItemDecoration
import com.sylevo.intelligentteach.utils.ActivityHelper
import com.sylevo.intelligentteach.utils.DensityUtil
import com.sylevo.intelligentteach.utils.LogUtil
import com.sylevo.intelligentteach.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_select_attendee_first_step.*

class SelectAttendeeFirstStepActivity : TitlebarActivity() {

    // Parallel to icons: entry i pairs names[i] with icons[i], and the loop below walks
    // names.indices, so both arrays need the same length.
    private val names = arrayOf("按部门选择", "按年级选择", "按分组选择")
    private val icons = arrayOf(R.drawable.icon_publish_depart, R.drawable.icon_publish_grade, R.drawable.icon_publish_group)
    override fun getLayoutResID(): Int {
        return R.layout.activity_select_attendee_first_step
    }

    override fun initView() {
        super.initView()
        rvSelectAttendeeFirst.addItemDecoration(PaddingLineItemDecoration(DensityUtil.dip2px(16, this)))
    }

    override fun initData() {
        super.initData()
        // The request starts before the menu is built and answers later, so an option can be
        // tapped before the tree has loaded.
        getListDepartUsers()
        val menus = ArrayList<Menu>()
        for (i in names.indices) {
            menus.add(Menu(icons[i], names[i]))
        }
        val adapter = SelectAttendeeFirstAdapter(R.layout.list_item_select_attendee_first_step,
                menus)
        rvSelectAttendeeFirst.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            if (position == 0) {
                var bundle = Bundle()
                // The second step receives the parent department id from DepartMemberUtils under
                // the key "pid".
                bundle.putString("pid", DepartMemberUtils.getParentDepartId())
                ActivityHelper.jumpActivityResultWithBundle(this, SelectAttendeeSecondStepActivity::class.java, bundle,
                        2)
            } else {
                ToastUtil.toastShort(this, "此功能暂时未开通")
            }
        }
    }

    /**
     * 获取组织架构
     */
    private fun getListDepartUsers() {
        OAApi.getInstance().getListDepartUsers(BaseParam(), object : ResponseRetrofitCallBack<List<GeneralDepartEntity>?>(this, true) {
            override fun onSuccess(t: List<GeneralDepartEntity>?) {
                // Cleared even when the response is null, which leaves the shared list empty.
                DepartMemberUtils.generalDepartlist.clear()
                if (t != null) {
                    LogUtil.e("返回数据", "" + t.size)
                    DepartMemberUtils.generalDepartlist.addAll(t)
                    // Runs only after the fresh tree replaces the old one, so restored marks are
                    // applied to the newly loaded entries.
                    initSelectMember()
                }
            }
        })
    }

    private fun initSelectMember() {
        if (DepartMemberUtils.selectMember.size > 0) {
            for (member in DepartMemberUtils.selectMember) {
                // The id is turned into a String for changeDepartItemState, using state 1 here,
                // while SelectAttendMemberActivity passes 0 for a tapped item.
                DepartMemberUtils.changeDepartItemState(member.id.toString(), 1)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other result codes leave this screen open so the user can pick again.
        if (resultCode == 2) {
            setResult(2, null)
            finish()
        }
    }
}

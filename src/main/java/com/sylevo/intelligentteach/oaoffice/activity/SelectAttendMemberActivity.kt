/*
 * Lets the user adjust chosen attendees, showing departments from
 * DepartMemberUtils.getSelectMemberorDepart(1) and members from getSelectMemberorDepart(2) in two
 * lists. The selection state lives in DepartMemberUtils, not here: a tap, passed back by
 * MemberAdapter through DepartItemClick, changes that item's state there and both lists are reread
 * and reset. Title bar actions 1 or 2 and the back key both finish the screen with result code 1.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import android.view.KeyEvent
import android.view.View
import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.adapter.MemberAdapter
import com.sylevo.intelligentteach.oaoffice.entity.GeneralDepartEntity
import com.sylevo.intelligentteach.oaoffice.utils.DepartMemberUtils
import com.sylevo.intelligentteach.oaoffice.widget.PaddingLineItemDecoration
import com.sylevo.intelligentteach.titlebar.CommonTitleBar
import com.sylevo.intelligentteach.utils.DensityUtil
import kotlinx.android.synthetic.main.activity_select_attend_member_step.*

class SelectAttendMemberActivity : TitlebarActivity(), MemberAdapter.DepartItemClick {

    private var departList: ArrayList<GeneralDepartEntity> = ArrayList()
    private var memberList: ArrayList<GeneralDepartEntity> = ArrayList()
    // Created in initData; onItemView uses both with !!, so it relies on initData having run
    // first.
    private var adapterDepart: MemberAdapter? = null
    private var adapterMember: MemberAdapter? = null
    override fun getLayoutResID(): Int {
        return R.layout.activity_select_attend_member_step
    }

    override fun initView() {
        super.initView()
        rvSelectAttendeeMember.addItemDecoration(PaddingLineItemDecoration(DensityUtil.dip2px(16, this)))
        rvSelectAttendeeDepart.addItemDecoration(PaddingLineItemDecoration(DensityUtil.dip2px(16, this)))
    }

    override fun initData() {
        super.initData()
        departList.addAll(DepartMemberUtils.getSelectMemberorDepart(1))
        adapterDepart = MemberAdapter(R.layout.list_item_select_attend_member_step,
                departList, this)
        rvSelectAttendeeDepart.adapter = adapterDepart
        memberList.addAll(DepartMemberUtils.getSelectMemberorDepart(2))
        adapterMember = MemberAdapter(R.layout.list_item_select_attend_member_step,
                memberList, this)
        rvSelectAttendeeMember.adapter = adapterMember
        // Only actions 1 and 2 close the screen; other title bar actions are ignored.
        titlebar.listener = object : CommonTitleBar.OnTitleBarListener {
            override fun onClicked(v: View?, action: Int, extra: String?) {
                if (action == 1 || action == 2) {
                    setResult(1)
                    finish()
                }
            }
        }
    }

    override fun onItemView(depart: GeneralDepartEntity?) {
        // A null item is rejected at once rather than ignored.
        if (depart == null) {
            throw NullPointerException()
        }
        // Sets state 0 on the tapped item's id in the shared data, then rebuilds both lists
        // because the change is held in DepartMemberUtils rather than in these lists.
        DepartMemberUtils.changeDepartItemState(depart.id, 0)
        departList.clear()
        departList.addAll(DepartMemberUtils.getSelectMemberorDepart(1))
        memberList.clear()
        memberList.addAll(DepartMemberUtils.getSelectMemberorDepart(2))
        // The same list instances are handed back to their adapters after being refilled.
        adapterDepart!!.setNewData(departList)
        adapterMember!!.setNewData(memberList)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1)  //  退出，执行相关操作
            finish()
            // Returns without calling super, so the default back handling is skipped after
            // finishing with result 1.
            return false
        }

        return super.onKeyDown(keyCode, event)
    }

}

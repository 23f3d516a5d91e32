/*
 * Shows the detail of one of the user's own leave applications, using the
 * oa_activity_my_approval_leave_detail layout.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.oaoffice.R

/**
 * 我的申请 ---- 请假申请详情
 */
class MyApplyLeaveDetailActivity : TitlebarActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.oa_activity_my_approval_leave_detail
    }
}

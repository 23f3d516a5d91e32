/*
 * A leave-approval detail screen that only supplies its layout; initView adds nothing beyond the
 * TitlebarActivity behaviour.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.oaoffice.R

class ApprovalLeaveDetailActivity : TitlebarActivity() {
    override fun getLayoutResID(): Int =
        R.layout.oa_activity_approval_leave_detail

    override fun initView() {
        super.initView()
    }
}

/*
 * Shows the detail of one of the user's own repair applications, using the
 * oa_activity_my_approval_repair_detail layout.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.oaoffice.R

/**
 * 我的申请 ---- 报修详情
 */
class MyApplyRepairDetailActivity : TitlebarActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.oa_activity_my_approval_repair_detail
    }
}

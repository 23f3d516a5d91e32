/*
 * Shows the approval screen for a repair request by handing the oa_activity_approval_repair_detail
 * layout to the base activity.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.oaoffice.R

/**
 * 审批 --- 报修详情
 */

class ApprovalRepairDetailActivity : TitlebarActivity() {

    override fun getLayoutResID(): Int {
        return R.layout.oa_activity_approval_repair_detail
    }
}

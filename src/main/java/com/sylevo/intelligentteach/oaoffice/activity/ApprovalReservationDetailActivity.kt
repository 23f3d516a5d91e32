/*
 * Shows the approval screen for a reservation by handing the
 * oa_activity_approval_reservation_detail layout to the base activity.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.oaoffice.R

/**
 * 审批 ---预约详情
 */

class ApprovalReservationDetailActivity : TitlebarActivity() {

    override fun getLayoutResID(): Int {
        return R.layout.oa_activity_approval_reservation_detail
    }
}

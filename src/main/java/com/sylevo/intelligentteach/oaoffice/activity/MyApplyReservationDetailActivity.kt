/*
 * Shows the detail of one of the user's own reservation applications, using the
 * oa_activity_my_approval_reservation_detail layout.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.oaoffice.R

/**
 * 我的申请 ---- 预约详情
 */
class MyApplyReservationDetailActivity : TitlebarActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.oa_activity_my_approval_reservation_detail
    }
}

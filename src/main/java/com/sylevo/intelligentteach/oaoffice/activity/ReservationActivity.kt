/*
 * Titled screen that inflates the reservation layout and colours the status bar with
 * statusbar_color from the base module's R after the title bar setup.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.utils.StatusBarUtil

class ReservationActivity : TitlebarActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.oa_activity_reservation
    }

    override fun initView() {
        super.initView()
        StatusBarUtil.setColor(this, resources.getColor(com.sylevo.intelligentteach.base.R.color.statusbar_color), 0)
    }
}

/*
 * Screen that inflates the notification layout and, after the base view setup, colours the status
 * bar with statusbar_color from this module's resources.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import com.sylevo.intelligentteach.base.BaseActivity
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.utils.StatusBarUtil

class NotificationActivity : BaseActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.oa_activity_notification
    }

    override fun initView() {
        super.initView()
        StatusBarUtil.setColor(this, resources.getColor(R.color.statusbar_color), 0)
    }
}

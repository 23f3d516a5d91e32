/*
 * Shows the class schedule screen, tinting the status bar with the schedule title bar colour and
 * then switching it to light mode.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import com.sylevo.intelligentteach.base.BaseActivity
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.utils.StatusBarUtil

class ClassScheduleActivity : BaseActivity() {

    override fun getLayoutResID(): Int {
        return R.layout.oa_activity_class_schedule
    }

    override fun initView() {
        super.initView()
        StatusBarUtil.setColor(this, resources.getColor(R.color.bg_class_schedule_titlebar), 0)
        StatusBarUtil.setLightMode(this)
    }
}

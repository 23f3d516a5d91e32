/*
 * Shows the list of the user's own applications and colours the status bar with statusbar_color
 * from this module's resources.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.utils.StatusBarUtil

class MyApplyActivity : TitlebarActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.oa_activity_my_apply
    }

    override fun initView() {
        super.initView()
        StatusBarUtil.setColor(this, resources.getColor(R.color.statusbar_color), 0)
    }

}

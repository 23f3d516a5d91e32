/*
 * Shows the news screen and colours the status bar with statusbar_color, taken from the base
 * module's R rather than this module's.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import com.sylevo.intelligentteach.base.BaseActivity
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.utils.StatusBarUtil

class NewsActivity : BaseActivity() {

    override fun getLayoutResID(): Int {
        return R.layout.oa_activity_news
    }

    override fun initView() {
        super.initView()
        StatusBarUtil.setColor(this, resources.getColor(com.sylevo.intelligentteach.base.R.color.statusbar_color), 0)
    }


}

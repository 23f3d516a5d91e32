/*
 * Hosts ClassNameMainFragment in the container under a colored status bar.
 */
package com.sylevo.intelligentteach.classname.activity

import com.sylevo.intelligentteach.base.BaseActivity
import com.sylevo.intelligentteach.classname.R
import com.sylevo.intelligentteach.classname.fragment.ClassNameMainFragment
import com.sylevo.intelligentteach.utils.StatusBarUtil

class MainActivity : BaseActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.classname_activity_main
    }

    override fun initView() {
        super.initView()
        StatusBarUtil.setColor(this, resources.getColor(com.sylevo.intelligentteach.base.R.color.statusbar_color), 0)
        val classNameFragment = ClassNameMainFragment()
        // The fragment is added only when the container is empty, so a recreated activity keeps
        // its restored fragment instead of stacking a second one.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, classNameFragment).commit()
        }
    }



}

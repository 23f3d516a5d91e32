/*
 * Minimal activity that only supplies its layout resource to BaseActivity.
 */
package com.sylevo.intelligentteach.classname.activity

import com.sylevo.intelligentteach.base.BaseActivity
import com.sylevo.intelligentteach.classname.R

class TestActivity : BaseActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.classname_activity_test
    }
}

/*
 * Minimal screen whose only code returns the classname_activity_test layout id through
 * getLayoutResID for BaseActivity.
 */
package com.sylevo.intelligentteach.activity;

import com.sylevo.intelligentteach.R;
import com.sylevo.intelligentteach.base.BaseActivity;

public class TestActivity extends BaseActivity {
    @Override
    protected int getLayoutResID() {
        return R.layout.classname_activity_test;
    }


}

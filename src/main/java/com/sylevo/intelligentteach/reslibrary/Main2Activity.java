/*
 * A bare screen on the shared BaseActivity that supplies its layout and colours the status bar;
 * its data setup adds nothing to the base.
 */
package com.sylevo.intelligentteach.reslibrary;

import com.sylevo.intelligentteach.base.BaseActivity;
import com.sylevo.intelligentteach.utils.StatusBarUtil;

public class Main2Activity extends BaseActivity {
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_main2_reslibrary;
    }

    @Override
    public void initView() {
        super.initView();
        // Runs after super.initView(), so the base setup is finished before the status bar colour
        // is set.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.reslibrary_status_color), 0);

    }

    @Override
    public void initData() {
        super.initData();
    }
}

/*
 * Hosts StudentMFragment in the container view after tinting the status bar. The fragment is added
 * only when the container is empty, so a container that already holds a fragment, as after
 * recreation, does not get a second copy.
 */
package com.sylevo.intelligentteach.stumanager.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sylevo.intelligentteach.base.BaseActivity;
import com.sylevo.intelligentteach.stumanager.R;
import com.sylevo.intelligentteach.stumanager.fragment.StudentMFragment;
import com.sylevo.intelligentteach.utils.StatusBarUtil;

public class StudentMActivity extends BaseActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_studentm;
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setColor(this, getResources().getColor(com.sylevo.intelligentteach.base.R.color.statusbar_color), 0);

        StudentMFragment fragment = new StudentMFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The new fragment is built on every call but committed only when the container has none.
        if (fragmentManager.findFragmentById(R.id.container) == null) transaction.add(R.id.container, fragment).commit();
    }

    @Override
    public void initData() {
        super.initData();
    }

}

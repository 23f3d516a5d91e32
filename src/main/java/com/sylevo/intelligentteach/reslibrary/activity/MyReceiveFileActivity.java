/*
 * Shows received files as pages of a MyReceiveFileAdapter in a ViewPager, with a MyTabLayout tab
 * strip linked to that pager. The adapter is given the activity's support fragment manager. The
 * data setup adds nothing to the base.
 */
package com.sylevo.intelligentteach.reslibrary.activity;

import android.support.v4.view.ViewPager;

import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.adapter.MyReceiveFileAdapter;
import com.sylevo.intelligentteach.reslibrary.base.ReslibraryTitlebarActivity;
import com.sylevo.intelligentteach.reslibrary.widget.MyTabLayout;

public class MyReceiveFileActivity extends ReslibraryTitlebarActivity {
    private MyTabLayout myTabLayout;
    private ViewPager mViewPager;
    private MyReceiveFileAdapter myShareAdapter;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_receive_file_reslibrary;
    }

    @Override
    public void initView() {
        super.initView();
        myTabLayout = (MyTabLayout) findViewById(R.id.reslibrary_myreceivefile_activity_tab);
        mViewPager = (ViewPager) findViewById(R.id.reslibrary_myreceivefile_activity_viewpager);
        myShareAdapter = new MyReceiveFileAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(myShareAdapter);
        // Linked after setAdapter, so the tab strip is built against a pager that already has its
        // pages.
        myTabLayout.setupWithViewPager(mViewPager);

    }

    @Override
    public void initData() {
        super.initData();
    }
}

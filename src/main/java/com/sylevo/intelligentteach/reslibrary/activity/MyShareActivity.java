/*
 * Shows "my shares" as tabs over a ViewPager. MyShareAdapter supplies the pages through the
 * support fragment manager, and setupWithViewPager builds the tabs from that pager, so the adapter
 * must be set on the pager before that call.
 */
package com.sylevo.intelligentteach.reslibrary.activity;

import android.support.v4.view.ViewPager;

import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.adapter.MyShareAdapter;
import com.sylevo.intelligentteach.reslibrary.base.ReslibraryTitlebarActivity;
import com.sylevo.intelligentteach.reslibrary.widget.MyTabLayout;

/**
 * description:我的分享
 */
public class MyShareActivity extends ReslibraryTitlebarActivity {

    private MyTabLayout myTabLayout;
    private ViewPager mViewPager;
    private MyShareAdapter myShareAdapter;
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_share_reslibrary;
    }

    @Override
    public void initView() {
        super.initView();
        myTabLayout = findViewById(R.id.reslibrary_myshare_activity_tab);
        mViewPager = findViewById(R.id.reslibrary_myshare_activity_viewpager);
        myShareAdapter = new MyShareAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(myShareAdapter);
        myTabLayout.setupWithViewPager(mViewPager);

    }

    @Override
    public void initData() {
        super.initData();
    }
}

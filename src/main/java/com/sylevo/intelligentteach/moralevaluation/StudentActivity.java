/*
 * Hosts three evaluation tabs (students, classes, dormitories) in a ViewPager linked to a
 * SmartTabLayout. All three fragments receive the same bundle, which holds this activity's intent
 * extras. The title bar's right text opens FilterActivity for a result. Any RESULT_OK reply is
 * handed to the shared FilterCallBackHelper instance, which passes the filter data on to whoever
 * listens there.
 */
package com.sylevo.intelligentteach.moralevaluation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sylevo.intelligentteach.base.BaseActivity;
import com.sylevo.intelligentteach.moralevaluation.callback.FilterCallBackHelper;
import com.sylevo.intelligentteach.moralevaluation.fragement.Fragment_pbj;
import com.sylevo.intelligentteach.moralevaluation.fragement.Fragment_pss;
import com.sylevo.intelligentteach.moralevaluation.fragement.Fragment_pxs;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;
import com.sylevo.intelligentteach.utils.StatusBarUtil;
import com.sylevo.intelligentteach.widget.tabindicator.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class StudentActivity extends BaseActivity {

    /**
     * These are copied from the launching intent in initView and are null when the intent has no
     * such extras.
     */
    public String startTime;
    public String endTime;
    public String clazzId;


    @Override
    protected int getLayoutResID() {
        return R.layout.student_activity;
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setColor(this, getResources().getColor(com.sylevo.intelligentteach.base.R.color.statusbar_color), 0);
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.titlebar);
        if (titleBar == null) {
            throw new IllegalStateException("The subclass of " +
                    "TitlebarActivity must contain a titlebar.");
        }
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 2: left button, 1: left text
                if (action == 2 || action == 1) {
                    finish();
                }
            }
        });
        ViewPager viewPager = (ViewPager) findViewById(R.id.start_sport_vp);

        titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1; onActivityResult does not check it.
                startActivityForResult(new Intent(StudentActivity.this, FilterActivity.class), 1);
            }
        });
        titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.student_tab);

        Intent intent = getIntent();
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        clazzId = intent.getStringExtra("clazzId");

        // A fresh empty Bundle stands in when the intent carries no extras, so every tab still
        // receives a bundle.
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        } else {
            bundle = intent.getExtras();
        }

        // Tab order here sets the page order: students, classes, dormitories.
        FragmentPagerItems pages = FragmentPagerItems.with(this)
                .add("评学生", Fragment_pxs.class, bundle)
                .add("评班级", Fragment_pbj.class, bundle)
                .add("评宿舍", Fragment_pss.class, bundle)
                .create();
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any successful result, whatever its request code, is
        // forwarded to the filter helper.
        if (resultCode == RESULT_OK) {
            FilterCallBackHelper.get().filter(data);
        }
    }


    @Override
    public void initData() {
        super.initData();
    }


}

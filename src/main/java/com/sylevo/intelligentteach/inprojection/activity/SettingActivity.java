/*
 * Settings page showing four placeholder rows in a vertical RecyclerView. The adapter reports
 * clicks back here, and onClick dispatches on the row's adapter position.
 */
package com.sylevo.intelligentteach.inprojection.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylevo.intelligentteach.activity.FeedbackActivity;
import com.sylevo.intelligentteach.bean.BaseEntity;
import com.sylevo.intelligentteach.inprojection.R;
import com.sylevo.intelligentteach.inprojection.adapter.SettingAdapter;
import com.sylevo.intelligentteach.inprojection.base.InprojectionTitlebarActivity;
import com.sylevo.intelligentteach.inprojection.widget.SettingItemDecorartion;
import com.sylevo.intelligentteach.utils.ActivityHelper;

import java.util.ArrayList;

public class SettingActivity extends InprojectionTitlebarActivity implements SettingAdapter.OnItemClickListener {
    private RecyclerView mRecyclerView;
    private SettingAdapter myAdapter;
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_setting_inprojection;
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = findViewById(R.id.inprojection_setting_rv);
        // The entries are empty BaseEntity objects, so only their count, four, matters: it sets
        // how many rows appear.
        ArrayList<BaseEntity> mDatas = new ArrayList<BaseEntity>();
        mDatas.add(new BaseEntity()) ;
        mDatas.add(new BaseEntity()) ;
        mDatas.add(new BaseEntity()) ;
        mDatas.add(new BaseEntity()) ;
        myAdapter = new SettingAdapter(mDatas);
        // The activity itself handles item clicks via SettingAdapter.OnItemClickListener.
        myAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SettingItemDecorartion());
        mRecyclerView.setAdapter(myAdapter);
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Maps the clicked item view back to its adapter position. Position 0 opens the system Wi-Fi
     * settings and 2 opens FeedbackActivity; 1, 3 and RecyclerView.NO_POSITION (-1) match no case
     * and do nothing.
     */
    @Override
    public void onClick(View view) {
        int position = mRecyclerView.getChildAdapterPosition(view);
        switch (position) {
            case 0:
                //wifi设置

                Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                break;
            case 2://帮助与反馈
                ActivityHelper.jumpToActivity(this, FeedbackActivity.class);
                break;
        }
    }
}

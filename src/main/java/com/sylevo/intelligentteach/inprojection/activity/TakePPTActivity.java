/*
 * PPT capture page listing four placeholder BaseEntity items in a horizontal RecyclerView through
 * TakePPTAdapter. Its content depends only on the entry count.
 */
package com.sylevo.intelligentteach.inprojection.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.sylevo.intelligentteach.bean.BaseEntity;
import com.sylevo.intelligentteach.inprojection.R;
import com.sylevo.intelligentteach.inprojection.adapter.TakePPTAdapter;
import com.sylevo.intelligentteach.inprojection.base.InprojectionTitlebarActivity;

import java.util.ArrayList;

public class TakePPTActivity extends InprojectionTitlebarActivity {


    private RecyclerView mRecyclerView;
    private TakePPTAdapter mAdapter;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_take_ppt_inprojection;
    }

    @Override
    public void initView() {
        super.initView();
        // Empty entries: the adapter gets four rows with no data of their own.
        ArrayList<BaseEntity> mDatas = new ArrayList<BaseEntity>();
        mDatas.add(new BaseEntity()) ;
        mDatas.add(new BaseEntity()) ;
        mDatas.add(new BaseEntity()) ;
        mDatas.add(new BaseEntity()) ;
        mAdapter = new TakePPTAdapter(mDatas);
        mRecyclerView = findViewById(R.id.inprojection_takeppt_rv);
        // Horizontal and not reversed, so item 0 sits at the left edge.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        super.initData();

    }
}

/*
 * Page listing four placeholder BaseEntity items in a vertical RecyclerView through
 * TakePPTMarkAdapter. Its content depends only on the entry count.
 */
package com.sylevo.intelligentteach.inprojection.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.sylevo.intelligentteach.bean.BaseEntity;
import com.sylevo.intelligentteach.inprojection.R;
import com.sylevo.intelligentteach.inprojection.adapter.TakePPTMarkAdapter;
import com.sylevo.intelligentteach.inprojection.base.InprojectionTitlebarActivity;

import java.util.ArrayList;

public class TakePPTMarkActivity extends InprojectionTitlebarActivity {

    private RecyclerView mRecyclerView;
    private TakePPTMarkAdapter mAdapter;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_take_pptmark_inprojection;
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
        mAdapter = new TakePPTMarkAdapter(mDatas);
        mRecyclerView = findViewById(R.id.inprojection_takepptmark_rv);
        // The default LinearLayoutManager lays items out vertically, top to bottom.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        super.initData();

    }
}

/*
 * Lists downloaded resources as the MyDownloadView of a MyDownloadPresenter. initView fills a
 * RecyclerView with five blank entries, sends each row's delete action to the presenter, and
 * creates the presenter. initData requests the list, which arrives through setList and replaces
 * the adapter's data.
 */
package com.sylevo.intelligentteach.reslibrary.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.adapter.MyDownloadAdapter;
import com.sylevo.intelligentteach.reslibrary.base.ReslibraryTitlebarActivity;
import com.sylevo.intelligentteach.reslibrary.bean.ReslibraryBaseEntity;
import com.sylevo.intelligentteach.reslibrary.mvp.presenter.MyDownloadPresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.view.MyDownloadView;
import com.sylevo.intelligentteach.reslibrary.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 我的下载页面
 */

public class MyDownloadActivity extends ReslibraryTitlebarActivity implements MyDownloadView {
    private RecyclerView mRecyclerView;
    private List<ReslibraryBaseEntity> baseEntitys;
    private MyDownloadAdapter mAdapter;
    private MyDownloadPresenter mPresenter;


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_down_load_reslibrary;
    }

    @Override
    public void initView() {
        super.initView();

        mRecyclerView = (RecyclerView) findViewById(R.id.reslibrary_mydownload_activity_recyclerview);
        // Five placeholder entries make rows visible before the presenter returns the real list.
        baseEntitys = new ArrayList<>();
        baseEntitys.add(new ReslibraryBaseEntity());
        baseEntitys.add(new ReslibraryBaseEntity());
        baseEntitys.add(new ReslibraryBaseEntity());
        baseEntitys.add(new ReslibraryBaseEntity());
        baseEntitys.add(new ReslibraryBaseEntity());
        mAdapter = new MyDownloadAdapter((ArrayList<ReslibraryBaseEntity>) baseEntitys);
        mAdapter.setOnDeleteListener(new MyDownloadAdapter.OnDeleteListener() {
            @Override
            public void onDelete(View v) {

                // The delete is requested with null rather than the tapped row. mPresenter exists
                // by this point because it is set at the end of initView, before any tap.
                mPresenter.delete(null);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DefaultItemDecoration());
        mRecyclerView.setAdapter(mAdapter);

        // Must be set before initData calls getList on it.
        mPresenter = new MyDownloadPresenter(this);

    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getList();
    }

    @Override
    public void setList(ArrayList<ReslibraryBaseEntity> list) {
        // The presenter calls this, and the adapter replaces its rows with the given list.
        mAdapter.updateData(list);
    }
}

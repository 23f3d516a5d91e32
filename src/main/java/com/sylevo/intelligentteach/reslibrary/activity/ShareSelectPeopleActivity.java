/*
 * Lets the user pick a person to share library items with. The people list comes from the
 * presenter through setList. Tapping a person calls the presenter's share with the launching
 * intent's "folderIds" and "fileIds" extras and that person's id, and shareSuccess closes the
 * screen.
 */
package com.sylevo.intelligentteach.reslibrary.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.adapter.ShareSelectPeopleAdapter;
import com.sylevo.intelligentteach.reslibrary.base.ReslibraryTitlebarActivity;
import com.sylevo.intelligentteach.reslibrary.bean.OrgEntity;
import com.sylevo.intelligentteach.reslibrary.bean.ReslibraryBaseEntity;
import com.sylevo.intelligentteach.reslibrary.mvp.presenter.ShareSelectPeoplePresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.view.ShareSelectPeopleView;
import com.sylevo.intelligentteach.reslibrary.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * description:分享对象
 */
public class ShareSelectPeopleActivity extends ReslibraryTitlebarActivity implements ShareSelectPeopleView {

    private RecyclerView mRecyclerView;
    private ShareSelectPeopleAdapter mAdapter;
    private ShareSelectPeoplePresenter mPresenter;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_share_select_people_reslibrary;
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = findViewById(R.id.reslibrary_shareselectpeople_rv);
        // The adapter starts with two blank entries until setList replaces them; the cast below
        // holds because list is an ArrayList.
        List<ReslibraryBaseEntity> list = new ArrayList<>();
        list.add(new ReslibraryBaseEntity());
        list.add(new ReslibraryBaseEntity());
        mAdapter = new ShareSelectPeopleAdapter((ArrayList<ReslibraryBaseEntity>) list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DefaultItemDecoration());
        mRecyclerView.setAdapter(mAdapter);
        // The chosen person receives a share of the items the library handed on.
        mAdapter.setOnItemClickListener(new ShareSelectPeopleAdapter.OnItemClickListener() {
            @Override
            public void onClick(OrgEntity person) {
                // The extras are read from the intent at tap time; getStringExtra returns null for
                // an extra the caller did not pass.
                mPresenter.share(getIntent().getStringExtra("folderIds"), getIntent().getStringExtra("fileIds"), person.getId());
            }
        });
        // Created after the listener is set, which works because the listener reads mPresenter
        // only when a row is tapped, after initView has returned.
        mPresenter = new ShareSelectPeoplePresenter(this);
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getList();
    }

    @Override
    public void setList(ArrayList<ReslibraryBaseEntity> reslibraryBaseEntities) {
        mAdapter.updateData(reslibraryBaseEntities);
    }

    @Override
    public void shareSuccess() {
        // Finishing returns to the previous screen without setting a result.
        finish();
    }
}

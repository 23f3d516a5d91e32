/*
 * Searches the public library, or the network library when the intent has no "pub" extra. initView
 * picks the mode, sets the title, wires the search button and sets up the result list. initData
 * asks the presenter for the first list, and results arrive through setList, which hands them to
 * the adapter. The search button sends the start time, end time and path fields, as typed, to
 * searchPub or searchNetwork depending on the mode.
 */
package com.sylevo.intelligentteach.reslibrary.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.adapter.PubLibSearchAdapter;
import com.sylevo.intelligentteach.reslibrary.base.ReslibraryTitlebarActivity;
import com.sylevo.intelligentteach.reslibrary.bean.ReslibraryBaseEntity;
import com.sylevo.intelligentteach.reslibrary.mvp.presenter.PubLibSearchPresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.view.PubLibSearchView;
import com.sylevo.intelligentteach.reslibrary.widget.DefaultItemDecoration;

import java.util.ArrayList;

/**
 * description:公共库搜索
 */
public class PubLibSearchActivity extends ReslibraryTitlebarActivity implements PubLibSearchView {
    private EditText mStartTime;
    private EditText mEndTime;
    private EditText mPath;
    private Button mSearch;
    private RecyclerView mRecyclerView;
    private PubLibSearchAdapter mAdapter;

    private PubLibSearchPresenter mPresenter;

    /**
     * Set only in initView from the presence of the "pub" extra; every presenter call here
     * branches on it.
     */
    private boolean isPub; //true:公共库的搜索,false:网络库的搜索

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_pub_lib_search_reslibrary;
    }

    @Override
    public void initView() {
        super.initView();
        String title = null;
        // Only the presence of the key is checked; its value is never read.
        if (getIntent().hasExtra("pub")) {
            title = getResources().getString(R.string.reslibrary_pub_search_fragment_title);
            isPub = true;
        } else {
            title = getResources().getString(R.string.reslibrary_net_search_fragment_title);
            isPub = false;
        }
        mTitlebar.getCenterTextView()
                .setText(title);
        mStartTime = findViewById(R.id.reslibrary_pub_search_fragment_et_start);
        mEndTime = findViewById(R.id.reslibrary_pub_search_fragment_et_end);
        mPath = findViewById(R.id.reslibrary_pub_search_fragment_et_path);
        mSearch = findViewById(R.id.reslibrary_pub_search_fragment_btn_search);
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three fields are sent as raw text with no trimming or checks, so an empty
                // field goes out as an empty string.
                if (isPub) {
                    mPresenter.searchPub(mStartTime.getText()
                            .toString(), mEndTime.getText()
                            .toString(), mPath.getText()
                            .toString()); //搜索条件
                }else{
                    mPresenter.searchNetwork(mStartTime.getText()
                            .toString(), mEndTime.getText()
                            .toString(), mPath.getText()
                            .toString()); //搜索条件
                }
            }
        });
        mRecyclerView = findViewById(R.id.reslibrary_pub_search_fragment_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DefaultItemDecoration());
        // The adapter starts with four blank entities, so four rows show until setList supplies
        // data.
        ArrayList<ReslibraryBaseEntity> list = new ArrayList<>();
        list.add(new ReslibraryBaseEntity());
        list.add(new ReslibraryBaseEntity());
        list.add(new ReslibraryBaseEntity());
        list.add(new ReslibraryBaseEntity());
        mAdapter = new PubLibSearchAdapter(list);
        mRecyclerView.setAdapter(mAdapter);

        // Built last; the click listener reads mPresenter only when the button is tapped, by which
        // time initView has finished.
        mPresenter = new PubLibSearchPresenter(this);
    }

    @Override
    public void initData() {
        super.initData();
        if (isPub) {
            mPresenter.getListPub();
        }else{
            mPresenter.getListNetwork();
        }
    }

    @Override
    public void setList(ArrayList<ReslibraryBaseEntity> reslibraryBaseEntities) {
        // Results go straight to the adapter, which decides how a null or empty list is shown.
        mAdapter.updateData(reslibraryBaseEntities);
    }
}

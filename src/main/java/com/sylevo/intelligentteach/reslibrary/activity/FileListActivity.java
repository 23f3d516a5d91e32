/*
 * Shows a file list in a RecyclerView and serves as the FileListView for a FileListPresenter.
 * initView builds the title-bar sort popup, the keyboard search box and the list, which starts
 * with six blank entries; it creates the presenter last. initData then asks the presenter for the
 * list, which comes back through setList into the adapter. Tapping any row opens
 * ResDetailsActivity.
 */
package com.sylevo.intelligentteach.reslibrary.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.adapter.FileListAdapter;
import com.sylevo.intelligentteach.reslibrary.base.ReslibraryTitlebarActivity;
import com.sylevo.intelligentteach.reslibrary.bean.ReslibraryBaseEntity;
import com.sylevo.intelligentteach.reslibrary.mvp.presenter.FileListPresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.view.FileListView;
import com.sylevo.intelligentteach.reslibrary.widget.DefaultItemDecoration;
import com.sylevo.intelligentteach.reslibrary.widget.SortPopupWindow;
import com.sylevo.intelligentteach.utils.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 文件列表页面
 */

public class FileListActivity extends ReslibraryTitlebarActivity implements FileListView {
    private RecyclerView mRecyclerView;
    private EditText editText;
    private List<ReslibraryBaseEntity> baseEntitys;
    private FileListAdapter mAdapter;
    private FileListPresenter mPresenter;


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_file_list_reslibrary;
    }

    @Override
    public void initView() {
        super.initView();
        // Each tap on the title bar's right button opens a new SortPopupWindow anchored below that
        // button.
        mTitlebar.getRightImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SortPopupWindow(v.getContext()).showAsDropDown(v);
            }
        });


        editText = (EditText) findViewById(R.id.reslibrary_filelist_activity_et_search);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action sends a query and is reported as handled; any other
                // action returns false and falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // mPresenter is created at the end of initView, before any key press can reach
                    // this listener.
                    mPresenter.search(editText.getText().toString());
                    return true;
                }
                return false;
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.reslibrary_filelist_activity_recyclerview);
        // Six empty entries give the list rows to show before the presenter delivers data.
        baseEntitys = new ArrayList<>();
        baseEntitys.add(new ReslibraryBaseEntity());
        baseEntitys.add(new ReslibraryBaseEntity());
        baseEntitys.add(new ReslibraryBaseEntity());
        baseEntitys.add(new ReslibraryBaseEntity());
        baseEntitys.add(new ReslibraryBaseEntity());
        baseEntitys.add(new ReslibraryBaseEntity());
        // The cast holds because baseEntitys was just built as an ArrayList.
        mAdapter = new FileListAdapter((ArrayList<ReslibraryBaseEntity>) baseEntitys);
        mAdapter.setOnItemClickListener(new FileListAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v) {
                ActivityHelper.jumpToActivity(FileListActivity.this, ResDetailsActivity.class);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DefaultItemDecoration());
        mRecyclerView.setAdapter(mAdapter);

        // Created after the views exist; initData calls getList on it, so initView has to run
        // first.
        mPresenter = new FileListPresenter(this);
    }

    @Override
    public void initData() {
        super.initData();


        mPresenter.getList();
    }

    @Override
    public void setList(ArrayList<ReslibraryBaseEntity> list) {
        mAdapter.updateData(list);
    }

}

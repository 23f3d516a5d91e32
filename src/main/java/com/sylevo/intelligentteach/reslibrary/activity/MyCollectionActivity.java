/*
 * Lists collected resources with per-row actions and acts as the MyCollectionView for a
 * MyCollectionPresenter. initView builds the search box, a list that starts with five blank
 * entries, and a handler for each row's more button, then creates the presenter. initData asks the
 * presenter for the collection, which returns through setCollectionList. The more button opens a
 * MoreCtrlPopupWindow: entry 0 asks the presenter to cancel a collection and entry 1 asks it to
 * download into the app's external Downloads folder.
 */
package com.sylevo.intelligentteach.reslibrary.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylevo.intelligentteach.base.BasePopupWindow;
import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.adapter.MyCollectionAdapter;
import com.sylevo.intelligentteach.reslibrary.base.ReslibraryTitlebarActivity;
import com.sylevo.intelligentteach.reslibrary.bean.ReslibraryBaseEntity;
import com.sylevo.intelligentteach.reslibrary.mvp.presenter.MyCollectionPresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.view.MyCollectionView;
import com.sylevo.intelligentteach.reslibrary.widget.DefaultItemDecoration;
import com.sylevo.intelligentteach.reslibrary.widget.MoreCtrlPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 我的收藏页面
 */

public class MyCollectionActivity extends ReslibraryTitlebarActivity implements MyCollectionView {

    private RecyclerView mRecyclerView;
    private EditText editText;
    private List<ReslibraryBaseEntity> baseEntitys;
    private MyCollectionAdapter mAdapter;
    private MyCollectionPresenter myCollectionPresenter;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_collection_reslibrary;
    }

    @Override
    public void initView() {
        super.initView();

        editText = (EditText) findViewById(R.id.reslibrary_mycollection_activity_et_search);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action sends the box text to the presenter and consumes
                // the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    myCollectionPresenter.searchCollection(editText.getText().toString());
                    return true;
                }
                return false;
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.reslibrary_mycollection_activity_recyclerview);
        // Five blank entries fill the list until the presenter's data replaces them through
        // updateData.
        baseEntitys = new ArrayList<>();
        baseEntitys.add(new ReslibraryBaseEntity());
        baseEntitys.add(new ReslibraryBaseEntity());
        baseEntitys.add(new ReslibraryBaseEntity());
        baseEntitys.add(new ReslibraryBaseEntity());
        baseEntitys.add(new ReslibraryBaseEntity());
        mAdapter = new MyCollectionAdapter((ArrayList<ReslibraryBaseEntity>) baseEntitys);
        mAdapter.setOnMoreClickListener(new MyCollectionAdapter.OnMoreClickListener() {
            @Override
            public void onMore(final View v) {
                // A new popup is built on every tap of a row's more button; v is that button, and
                // the dismiss listener below reuses it.
                final MoreCtrlPopupWindow moreCtrlPopupWindow = new MoreCtrlPopupWindow(v.getContext());
                moreCtrlPopupWindow.setOnCancelClickListener(new BasePopupWindow.OnCancelClickListener() {
                    @Override
                    public void onCancel(View v) {
                        moreCtrlPopupWindow.dismiss();
                    }
                });
                // The menu order fixes the positions handled in onItemClick: position 0 is the
                // first label and position 1 is the second.
                moreCtrlPopupWindow.setMenu(new String[]{"取消收藏", "下载"});
                moreCtrlPopupWindow.showAtLocation(v, 0, 0, 0);
                // On dismiss, an ImageView trigger gets its normal more icon back and its tag set
                // to false; other view types are left unchanged.
                moreCtrlPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (v instanceof ImageView) {
                            ((ImageView) v).setImageResource(R.drawable.repository_right_more_ico_normal);
                            v.setTag(false);
                        }
                    }
                });

                moreCtrlPopupWindow.setOnMoreCtrlClickListener(new MoreCtrlPopupWindow.OnMoreCtrlClickListener() {
                    @Override
                    public void onItemClick(int position, View v) {
                        switch (position) {
                            case 0:
                                // The call carries no row data; null is passed to the presenter.
                                myCollectionPresenter.cancelCollection(null);
                                break;
                            case 1:

                                // The target is a file named "1" under
                                // getExternalFilesDir(DIRECTORY_DOWNLOADS). If that directory is
                                // unavailable, the call returns null, and File then resolves the
                                // child name on its own with no parent.
                                myCollectionPresenter.download(1, new java.io.File(getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "1").getPath());
                                break;

                        }
                    }
                });

            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DefaultItemDecoration());
        mRecyclerView.setAdapter(mAdapter);


        // Set after the adapter callbacks are registered; those callbacks read it only on user
        // input, and initData needs it.
        myCollectionPresenter = new MyCollectionPresenter(this);
    }

    @Override
    public void initData() {
        super.initData();

        myCollectionPresenter.getCollection();
    }

    @Override
    public void setCollectionList(ArrayList<ReslibraryBaseEntity> list) {
        mAdapter.updateData(list);
    }

    /**
     * The collection and cancel-collection callbacks below have empty bodies, so their results
     * change nothing on screen.
     */
    @Override
    public void collectionSuccess() {

    }

    @Override
    public void collectionFailure() {

    }

    @Override
    public void collectionError() {

    }

    @Override
    public void cancelCollectionSuccess() {

    }

    @Override
    public void cancelCollectionFailure() {

    }

    @Override
    public void cancelCollectionError() {

    }

    /**
     * Download start, progress, finish and failure reports are also received and ignored.
     */
    @Override
    public void onStartDownload() {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onFinishDownload() {

    }

    @Override
    public void onFail(String errMsg) {

    }
}

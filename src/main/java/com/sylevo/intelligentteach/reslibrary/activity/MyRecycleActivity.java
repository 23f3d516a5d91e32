/*
 * Shows a recycle bin as a RecyclerView list: the public library's bin when the launching intent
 * carries a "pub" extra, otherwise the network drive's bin. initView picks the mode and builds the
 * adapter and presenter, and initData asks the presenter for page 1. The presenter answers through
 * setList and the loading and no-data callbacks of MyRecycleView and LoadingView. Each row's
 * "more" button opens a popup whose entries send delete or restore for that row's id to the
 * matching presenter call. A success callback reloads the list, while failure and error only show
 * a toast.
 */
package com.sylevo.intelligentteach.reslibrary.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sylevo.intelligentteach.base.BasePopupWindow;
import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.adapter.MyRecycleAdapter;
import com.sylevo.intelligentteach.reslibrary.base.ReslibraryTitlebarActivity;
import com.sylevo.intelligentteach.reslibrary.bean.RecycleEntity;
import com.sylevo.intelligentteach.reslibrary.bean.RecycleList;
import com.sylevo.intelligentteach.reslibrary.mvp.presenter.MyRecyclePresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.view.MyRecycleView;
import com.sylevo.intelligentteach.reslibrary.widget.DefaultItemDecoration;
import com.sylevo.intelligentteach.reslibrary.widget.MoreCtrlPopupWindow;
import com.sylevo.intelligentteach.utils.LoadViewHelper;
import com.sylevo.intelligentteach.utils.LoadingView;
import com.sylevo.intelligentteach.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description:我的回收站
 */
public class MyRecycleActivity extends ReslibraryTitlebarActivity
        implements MyRecycleView, LoadingView {

    private RecyclerView mRecyclerView;
    /**
     * Backing list handed to the adapter when it is built; setList goes through
     * mAdapter.updateData and does not touch this list directly.
     */
    private List<RecycleEntity> baseEntitys;
    private MyRecycleAdapter mAdapter;
    private MyRecyclePresenter mPresenter;

    /**
     * Chooses between pub and network calls for listing, deleting, restoring and retrying; only
     * initView sets it, so initView must run before initData.
     */
    private boolean isPub = false;  //默认请求网络回收站
    private LoadViewHelper loadViewHelper;

    /**
     * Set by setList from element 0 of a response that has at least two elements.
     */
    private RecycleList currentPage;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_recycle_reslibrary;
    }

    @Override
    public void initView() {
        super.initView();
        String title = null;
        // Only the presence of the "pub" key matters; its value is never read, so any extra under
        // that key selects the public bin.
        if (getIntent().hasExtra("pub")) {
            title = getResources().getString(R.string.reslibrary_my_pubrecycle_title);
            isPub = true;
        } else {
            title = getResources().getString(R.string.reslibrary_my_skydrive_title);
            isPub = false;
        }
        mTitlebar.getCenterTextView()
                .setText(title);
        mRecyclerView = findViewById(R.id.reslibrary_myrecycle_activity_recyclerview);
        baseEntitys = new ArrayList<>();
        // The cast holds because baseEntitys was just created as an ArrayList.
        mAdapter = new MyRecycleAdapter((ArrayList<RecycleEntity>) baseEntitys);
        mAdapter.setOnMoreClickListener(new MyRecycleAdapter.OnMoreClickListener() {
            // Kept as a field of the listener rather than a local so the nested callbacks can
            // reach it; each tap replaces it with a new popup.
            MoreCtrlPopupWindow moreCtrlPopupWindow;
            @Override
            public void onMore(final View v) {
                // The row's RecycleEntity is read from the tag of the button's parent view, so the
                // adapter must tag that parent with the entity; the id is captured as a String for
                // the presenter calls below.
                final String id = String.valueOf(((RecycleEntity) ((View) v.getParent()).getTag()).getId());
                moreCtrlPopupWindow = new MoreCtrlPopupWindow(v.getContext());
                moreCtrlPopupWindow.setOnCancelClickListener(new BasePopupWindow.OnCancelClickListener() {
                    @Override
                    public void onCancel(View v) {
                        moreCtrlPopupWindow.dismiss();
                    }
                });
                // The menu order fixes the positions handled below: position 0 deletes and
                // position 1 restores.
                moreCtrlPopupWindow.setMenu(new String[]{"删除", "还原"});
                moreCtrlPopupWindow.showAtLocation(v, 0,0,0);
                moreCtrlPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // When the popup closes, the more button gets its normal icon back and its
                        // tag resets to false, so it shows as closed again.
                        if (v instanceof ImageView) {
                            ((ImageView)v).setImageResource(R.drawable.repository_right_more_ico_normal);
                            v.setTag(false);
                        }
                    }
                });
                moreCtrlPopupWindow.setOnMoreCtrlClickListener(new MoreCtrlPopupWindow.OnMoreCtrlClickListener() {
                    @Override
                    public void onItemClick(final int position, View v) {
                        // Positions other than 0 and 1 do nothing.
                        switch (position) {
                            case 0:
                                if (isPub) {
                                    mPresenter.deletePub(id);
                                }else{
                                    mPresenter.deleteNetwork(id);
                                }
                                break;
                            case 1:
                                if (isPub) {
                                    mPresenter.restorePub(id);
                                }else{
                                    mPresenter.restoreNetwork(id);
                                }
                                break;
                        }
                    }
                });
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DefaultItemDecoration());
        mRecyclerView.setAdapter(mAdapter);

        // Must exist before initData runs, because initData calls it straight away.
        mPresenter = new MyRecyclePresenter(this,this);

        loadViewHelper = new LoadViewHelper();
    }

    @Override
    public void initData() {
        super.initData();
        if (isPub) {
            // The public list takes the page as the string "1" and the network list as the int 1;
            // both start from the first page.
            mPresenter.getListPub("1");
        }else{
            mPresenter.getListNetwork(1);
        }
    }

    @Override
    public void setList(ArrayList<RecycleList> recycleListEntities) {
        // A null response or one with fewer than two elements is ignored and the current rows stay
        // on screen; element 0 is kept as currentPage and only element 1's getResJo() reaches the
        // adapter. For example, a response [pageInfo, data] shows the items of data.
        if (recycleListEntities != null && recycleListEntities.size() >= 2) {
            currentPage = recycleListEntities.get(0);
            mAdapter.updateData(recycleListEntities.get(1).getResJo());
        }
    }

    @Override
    public void showLoadingView(int resId, String msg) {
        // initView already creates the helper, but each loading and no-data callback recreates it
        // if it is null, so a callback that arrives first still works.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper();
        }
        // With no message given, resId is used as a string resource id.
        if (msg == null) {
            msg = getString(resId);
        }
        loadViewHelper.showProgressDialog(this,msg);
    }

    @Override
    public void dimissLoadingView() {
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper();
        }
        loadViewHelper.dismissProgressDialog();
    }

    @Override
    public void showNodataView(int imgResId, int nodataId, String nodataMsg) {
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper();
        }
        // Same rule as for the loading message: a null nodataMsg is replaced by the string
        // resource nodataId.
        if (nodataMsg == null) {
            nodataMsg = getString(nodataId);
        }
        loadViewHelper.showNodataView(mRecyclerView, imgResId, nodataMsg);
        // The retry listener is set again on every call and repeats the first-page request for the
        // current mode.
        loadViewHelper.setAgainRequestListener(new LoadViewHelper.AgainRequestListener() {
            @Override
            public void request() {
                if (isPub) {
                    mPresenter.getListPub("1");
                }else{
                    mPresenter.getListNetwork(1);
                }
            }
        });
    }

    @Override
    public void hiddenNodataView() {
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper();
        }
        loadViewHelper.hiddenNodataView(mRecyclerView);
    }

    /**
     * Delete and restore handle results the same way: success reloads the list, while failure and
     * error each show their own message string.
     */
    @Override  //删除成功
    public void deleteSuccess() {
        reload();
    }

    @Override //删除失败
    public void deleteFailure() {
        showMessage(R.string.reslibrary_action_failure);
    }

    @Override //删除错误
    public void deleteError() {
        showMessage(R.string.reslibrary_action_error);
    }

    @Override  //还原成功
    public void restoreSuccess() {
        reload();
    }

    @Override  //还原失败
    public void restoreFailure() {
        showMessage(R.string.reslibrary_action_failure);
    }

    @Override  //还原错误
    public void restoreError() {
        showMessage(R.string.reslibrary_action_error);
    }

    /** After a delete or restore the server did, the bin's list reloads. */
    private void reload() {
        initData();
    }

    private void showMessage(int resId) {
        ToastUtil.toastShort(this, getString(resId));
    }
}

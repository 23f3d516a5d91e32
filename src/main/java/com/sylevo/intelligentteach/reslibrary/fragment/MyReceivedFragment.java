/*
 * Lists the shares the user received, fetched by MyReceivedPresenter, and also acts as that
 * presenter's LoadingView, so the presenter drives the progress dialog and the no-data view.
 * onViewCreated starts the adapter on an empty list, wires search and a per-row more menu, then
 * builds the presenter and a LoadViewHelper. initData requests the list with a null argument.
 * Results come back through setList, and delete outcomes arrive through deleteSuccess,
 * deleteFailure or deleteError. A successful delete reloads through search with the current text,
 * so any filter the user typed stays applied.
 */
package com.sylevo.intelligentteach.reslibrary.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylevo.intelligentteach.base.BaseFragment;
import com.sylevo.intelligentteach.base.BasePopupWindow;
import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.adapter.MySharedAdapter;
import com.sylevo.intelligentteach.reslibrary.bean.ShareListEntity;
import com.sylevo.intelligentteach.reslibrary.mvp.presenter.MyReceivedPresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.view.MyReceivedView;
import com.sylevo.intelligentteach.reslibrary.widget.DefaultItemDecoration;
import com.sylevo.intelligentteach.reslibrary.widget.MoreCtrlPopupWindow;
import com.sylevo.intelligentteach.utils.LoadViewHelper;
import com.sylevo.intelligentteach.utils.LoadingView;
import com.sylevo.intelligentteach.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyReceivedFragment extends BaseFragment implements MyReceivedView, LoadingView {

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private EditText editText;//搜索框
    private RecyclerView mRecyclerView;
    /**
     * Starts empty, so the adapter shows no rows until setList supplies entity.getList().
     */
    private List<ShareListEntity.ListBean> baseEntitys;
    private MySharedAdapter mAdapter;
    /**
     * Assigned in onViewCreated and again by any LoadingView callback that finds it null. Each of
     * those callbacks checks for null first, so none of them dereferences a null helper.
     */
    private LoadViewHelper loadViewHelper;

    private MyReceivedPresenter mPresenter;

    /**
     * 创建一个新的实例
     */
    public static MyReceivedFragment newInstance(String param1, String param2) {
        MyReceivedFragment fragment = new MyReceivedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //搜索框
        editText = (EditText) view.findViewById(R.id.reslibrary_myreceived_fragment_et_search);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other editor actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // mPresenter is set at the end of onViewCreated, before any IME action can
                    // arrive. search receives the typed text.
                    mPresenter.search(editText.getText().toString());
                    return true;
                }
                return false;
            }
        });

        mRecyclerView = (RecyclerView) view.findViewById(R.id.reslibrary_myreceived_fragment_recyclerview);
        baseEntitys = new ArrayList<>();
        mAdapter = new MySharedAdapter(baseEntitys);
        mAdapter.setOnMoreClickListener(new MySharedAdapter.OnMoreClickListener() {
            // Each tap on a row's more button opens a new popup; this field keeps the latest one
            // for the cancel listener to dismiss.
            MoreCtrlPopupWindow moreCtrlPopupWindow;

            @Override
            public void onMore(final View v) {
                moreCtrlPopupWindow = new MoreCtrlPopupWindow(v.getContext());
                // Cancel only dismisses the window. Restoring the icon is left to the dismiss
                // listener, which runs for every close.
                moreCtrlPopupWindow.setOnCancelClickListener(new BasePopupWindow.OnCancelClickListener() {
                    @Override
                    public void onCancel(View view) {
                        moreCtrlPopupWindow.dismiss();
                    }
                });
                moreCtrlPopupWindow.setMenu(new String[]{"删除", "查看", "分享"});
                moreCtrlPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                moreCtrlPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (v instanceof ImageView) {
                            ((ImageView) v).setImageResource(R.drawable.repository_right_more_ico_normal);
                            v.setTag(false);
                        }
                    }
                });

                //popupwindow点击
                moreCtrlPopupWindow.setOnMoreCtrlClickListener(new MoreCtrlPopupWindow.OnMoreCtrlClickListener() {
                    @Override
                    public void onItemClick(int position, View itemview) {
                        switch (position) {
                            case 0://删除
                                // The row's entity is read from the tag on the more button's
                                // parent view. That tag must be a ShareListEntity.ListBean, or the
                                // cast throws ClassCastException; a null tag passes the cast and
                                // then throws NullPointerException at getId. The id is converted
                                // to the string passed to delete, so an id of 42 becomes "42".
                                mPresenter.delete(String.valueOf(((ShareListEntity.ListBean) ((View) v.getParent()).getTag()).getId()));
                                break;
                            case 1://查看
                                mPresenter.preview(null);
                                break;
                            case 2://分享
                                mPresenter.share(null, null);
                                break;
                        }
                    }
                });
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DefaultItemDecoration());
        mRecyclerView.setAdapter(mAdapter);

        // The fragment is passed twice, once as the MyReceivedView and once as the LoadingView.
        mPresenter = new MyReceivedPresenter(this, this);
        loadViewHelper = new LoadViewHelper();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_my_received_reslibrary;
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void initData() {
        super.initData();
        // A null argument requests the list; the no-data retry listener repeats this same call.
        mPresenter.getList(null);
    }

    @Override
    public void setList(ShareListEntity entity) {
        // Only the entity's inner list reaches the adapter, so entity must not be null.
        mAdapter.updateData(entity.getList());
    }

    @Override
    public void showLoadingView(int messageResId, String message) {
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper();
        }
        // A non-null message is used as given. Only when message is null is the text looked up
        // from messageResId, so callers pass null to get the resource string.
        loadViewHelper.showProgressDialog(getContext(), message == null ? getString(messageResId) : message);
    }

    @Override
    public void deleteSuccess() {
        reload();
    }

    @Override
    public void deleteFailure() {
        showMessage(R.string.reslibrary_action_failure);
    }

    @Override
    public void deleteError() {
        showMessage(R.string.reslibrary_action_error);
    }

    @Override
    public void shareUsersSuccess() {

    }

    @Override
    public void shareUsersFailure() {

    }

    @Override
    public void shareUsersError() {

    }

    @Override
    public void shareLinkSuccess() {

    }

    @Override
    public void shareLinkFailure() {

    }

    @Override
    public void shareLinkError() {

    }

    @Override
    public void dimissLoadingView() {
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper();
        }
        loadViewHelper.dismissProgressDialog();
    }

    @Override
    public void showNodataView(int imgResId, int messageResId, String message) {
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper();
        }
        // The no-data view is tied to mRecyclerView. Each call sets a retry listener that calls
        // getList(null) again.
        loadViewHelper.showNodataView(mRecyclerView, imgResId, message == null ? getString(messageResId) : message);
        loadViewHelper.setAgainRequestListener(new LoadViewHelper.AgainRequestListener() {
            @Override
            public void request() {
                mPresenter.getList(null);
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

    /** After a delete the server did, the list reloads with the search text shown. */
    private void reload() {
        // An empty search box sends an empty string to search.
        mPresenter.search(editText.getText().toString());
    }

    /**
     * Shows the resource string as a short toast; deleteFailure and deleteError both use it.
     */
    private void showMessage(int resId) {
        ToastUtil.toastShort(getContext(), getString(resId));
    }
}

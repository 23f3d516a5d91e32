/*
 * Shows the user's shared resources in a RecyclerView with a search box and a pop-up menu for each
 * row. Every action goes to a MySharePresenter, which answers through this fragment's MyShareView
 * and LoadingView callbacks. onViewCreated wires the views, adapter and presenter. initData then
 * asks for the list, and the presenter's setList pushes the rows into the adapter. A search, a
 * retry from the empty view or a successful delete each query the presenter again rather than
 * editing baseEntitys locally. Delete errors and failures show a short toast, and all loading and
 * empty states go through one LoadViewHelper.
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
import com.sylevo.intelligentteach.reslibrary.mvp.presenter.MySharePresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.view.MyShareView;
import com.sylevo.intelligentteach.reslibrary.widget.DefaultItemDecoration;
import com.sylevo.intelligentteach.reslibrary.widget.MoreCtrlPopupWindow;
import com.sylevo.intelligentteach.utils.LoadViewHelper;
import com.sylevo.intelligentteach.utils.LoadingView;
import com.sylevo.intelligentteach.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MySharedFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MySharedFragment extends BaseFragment implements MyShareView, LoadingView {
    /**
     * Bundle keys for the two factory arguments; onCreate reads them back under the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private RecyclerView mRecyclerView;
    private List<ShareListEntity.ListBean> baseEntitys;
    private MySharedAdapter mAdapter;
    private EditText editText;
    private MySharePresenter mPresenter;
    private LoadViewHelper loadViewHelper;

    public MySharedFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps both strings in the argument bundle rather than in fields, so they survive the system
     * recreating the fragment through the empty constructor.
     */
    public static MySharedFragment newInstance(String param1, String param2) {
        MySharedFragment fragment = new MySharedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the constructor directly, and then
        // both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Field kept so that reload can later read the current search text.
        editText = (EditText) view.findViewById(R.id.reslibrary_myshared_fragment_et_search);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action runs a query, using the box's current text.
                // Returning false for any other action leaves that action to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mPresenter.search(editText.getText().toString());
                    return true;
                }
                return false;
            }
        });

        mRecyclerView = (RecyclerView) view.findViewById(R.id.reslibrary_myshared_fragment_recyclerview);
        // The adapter starts with this empty list; rows arrive later through updateData in
        // setList.
        baseEntitys = new ArrayList<>();
        mAdapter = new MySharedAdapter(baseEntitys);
        mAdapter.setOnMoreClickListener(new MySharedAdapter.OnMoreClickListener() {
            // Holds the most recent pop-up. Each tap replaces it, and the listeners below read
            // this field, so they act on the pop-up built by the latest tap.
            MoreCtrlPopupWindow moreCtrlPopupWindow;
            @Override
            public void onMore(View v) {
                moreCtrlPopupWindow = new MoreCtrlPopupWindow(v.getContext());
                moreCtrlPopupWindow.setOnCancelClickListener(new BasePopupWindow.OnCancelClickListener() {
                    @Override
                    public void onCancel(View cancel) {
                        // Puts the tapped more button back to its normal icon and sets its tag to
                        // false. The dismiss listener below does the same, so the button resets
                        // however the pop-up closes.
                        if (v instanceof ImageView){
                            ((ImageView)v).setImageResource(R.drawable.repository_right_more_ico_normal);
                            v.setTag(false);
                        }
                        moreCtrlPopupWindow.dismiss();
                    }
                });
                // Three entries; the click switch below handles types 0, 1 and 2.
                moreCtrlPopupWindow.setMenu(new String[]{"\u5220\u9664","\u67e5\u770b","\u5206\u4eab"});
                // Placed at 0,0 with no gravity; the tapped button only supplies the window to
                // show in.
                moreCtrlPopupWindow.showAtLocation(v,Gravity.NO_GRAVITY,0,0);
                // Registered after the pop-up is shown, and it still runs when the pop-up later
                // closes.
                moreCtrlPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (v instanceof ImageView){
                            ((ImageView)v).setImageResource(R.drawable.repository_right_more_ico_normal);
                            v.setTag(false);
                        }
                    }
                });
                moreCtrlPopupWindow.setOnMoreCtrlClickListener(new MoreCtrlPopupWindow.OnMoreCtrlClickListener() {
                    @Override
                    public void onItemClick(int type, View view) {
                        switch (type){
                            case 0:
                                // The row's id comes from the tag on the more button's parent
                                // view, so the adapter must tag each row with its ListBean. The id
                                // is sent as a string, and a success comes back through
                                // deleteSuccess.
                                mPresenter.delete(String.valueOf(((ShareListEntity.ListBean) ((View) v.getParent()).getTag()).getId()));
                                break;
                            case 1:
                                mPresenter.preview(null);
                                break;
                            case 2:
                                mPresenter.share(null,null);
                                break;
                        }
                    }
                });
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DefaultItemDecoration());
        mRecyclerView.setAdapter(mAdapter);
        // This fragment serves as both the MyShareView and the LoadingView, so the presenter's
        // results land in the callbacks below.
        mPresenter = new MySharePresenter(this, this);
        loadViewHelper = new LoadViewHelper();

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_my_shared_reslibrary;
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void initData() {
        super.initData();

        // mPresenter is set only in onViewCreated, so this relies on BaseFragment calling initData
        // after that.
        mPresenter.getList(null);
    }

    @Override
    public void deleteError() {
        // Error and failure use two different strings, reslibrary_action_error and
        // reslibrary_action_failure.
        showMessage(R.string.reslibrary_action_error);
    }

    @Override
    public void deleteSuccess() {
        // The deleted row disappears through a fresh query, not by removing it from baseEntitys.
        reload();
    }

    @Override
    public void deleteFailure() {
        showMessage(R.string.reslibrary_action_failure);
    }

    @Override
    public void shareUsersError() {

    }

    @Override
    public void shareUsersSuccess() {

    }

    @Override
    public void shareUsersFailure() {

    }

    @Override
    public void shareLinkError() {

    }

    @Override
    public void shareLinkSuccess() {

    }

    @Override
    public void shareLinkFailure() {

    }

    @Override
    public void showLoadingView(int id, String text) {
        // The helper is built on demand in case a presenter callback arrives while the field is
        // still null. A null text falls back to the string resource id.
        if (loadViewHelper == null){
            loadViewHelper = new LoadViewHelper();
        }
        loadViewHelper.showProgressDialog(getContext(),text == null ? getString(id) : text);
    }

    @Override
    public void dimissLoadingView() {
        if (loadViewHelper == null){
            loadViewHelper = new LoadViewHelper();
        }
        loadViewHelper.dismissProgressDialog();
    }

    @Override
    public void setList(ShareListEntity entity) {
        // Replaces the adapter's contents with the list carried by the response.
        mAdapter.updateData(entity.getList());
    }

    @Override
    public void showNodataView(int id, int defaultId, String text) {
        if (loadViewHelper == null){
            loadViewHelper = new LoadViewHelper();
        }
        // The empty view is shown over mRecyclerView. A null text falls back to defaultId, while
        // id goes to the helper unchanged.
        loadViewHelper.showNodataView(mRecyclerView,id,text == null ? getString(defaultId) : text);
        // Each call sets a fresh retry listener that asks for the whole list with the same null
        // argument as initData.
        loadViewHelper.setAgainRequestListener(new LoadViewHelper.AgainRequestListener() {
            @Override
            public void request() {
                mPresenter.getList(null);
            }
        });
    }

    @Override
    public void hiddenNodataView() {
        if (loadViewHelper == null){
            loadViewHelper = new LoadViewHelper();
        }
        // Removes the empty view from over mRecyclerView.
        loadViewHelper.hiddenNodataView(mRecyclerView);
    }

    /** After a delete the server did, the list reloads with the search text shown. */
    private void reload() {
        mPresenter.search(editText.getText().toString());
    }

    private void showMessage(int resId) {
        // A short toast in the current context, used for both delete error and delete failure.
        ToastUtil.toastShort(getContext(), getString(resId));
    }
}

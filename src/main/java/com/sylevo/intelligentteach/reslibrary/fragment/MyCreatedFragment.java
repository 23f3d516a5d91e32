/*
 * Lists the resources the user created, with a search box and a per-row action menu, and routes
 * every action to a MyCreatedPresenter. onViewCreated wires the search field, fills the list with
 * five empty entities and hooks the adapter's more button to a MoreCtrlPopupWindow offering
 * delete, view and share. It builds the presenter last. initData then asks the presenter for the
 * list, and the presenter answers through setList, which hands the new data to the adapter.
 * initData therefore has to run after onViewCreated.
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
import com.sylevo.intelligentteach.reslibrary.adapter.MyCreatedAdapter;
import com.sylevo.intelligentteach.reslibrary.bean.ReslibraryBaseEntity;
import com.sylevo.intelligentteach.reslibrary.mvp.presenter.MyCreatedPresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.view.MyCreatedView;
import com.sylevo.intelligentteach.reslibrary.widget.DefaultItemDecoration;
import com.sylevo.intelligentteach.reslibrary.widget.MoreCtrlPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class MyCreatedFragment extends BaseFragment implements MyCreatedView {
    /**
     * Bundle keys written by newInstance and read back by onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private RecyclerView mRecyclerView;
    /**
     * Backing list handed to the adapter at construction; setList later passes fresh data through
     * updateData and leaves this field alone.
     */
    private List<ReslibraryBaseEntity> baseEntitys;
    private MyCreatedAdapter mAdapter;
    private EditText editText;//搜索框

    private MyCreatedPresenter myCreatedPresenter;

    public static MyCreatedFragment newInstance(String param1, String param2) {
        MyCreatedFragment fragment = new MyCreatedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MyCreatedFragment() {
        // Required empty public constructor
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
        editText = (EditText) view.findViewById(R.id.reslibrary_created_fragment_et_search);
        // Only IME_ACTION_SEARCH is consumed; returning false for any other action leaves it to
        // the default editor handling.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The presenter is assigned at the end of onViewCreated. This callback needs
                    // user input, so the presenter is set by then. search receives the typed
                    // text.
                    myCreatedPresenter.search(editText.getText().toString());
                    return true;
                }
                return false;
            }
        });

        mRecyclerView = (RecyclerView) view.findViewById(R.id.reslibrary_created_fragment_recyclerview);
        baseEntitys = new ArrayList<>();
        baseEntitys.add(new ReslibraryBaseEntity());
        baseEntitys.add(new ReslibraryBaseEntity());
        baseEntitys.add(new ReslibraryBaseEntity());
        baseEntitys.add(new ReslibraryBaseEntity());
        baseEntitys.add(new ReslibraryBaseEntity());
        // The cast holds because baseEntitys was just created as an ArrayList, and
        // MyCreatedAdapter's constructor takes that concrete type.
        mAdapter = new MyCreatedAdapter((ArrayList<ReslibraryBaseEntity>) baseEntitys);
        mAdapter.setOnMoreClickListener(new MyCreatedAdapter.OnMoreClickListener() {
            // Keeps the popup opened most recently, so the cancel listener dismisses whichever
            // window the last onMore call created.
            MoreCtrlPopupWindow moreCtrlPopupWindow;

            @Override
            public void onMore(final View v) {
                // A new popup is built on every tap of a row's more button, and v, that button,
                // becomes its anchor.
                moreCtrlPopupWindow = new MoreCtrlPopupWindow(v.getContext());
                moreCtrlPopupWindow.setOnCancelClickListener(new BasePopupWindow.OnCancelClickListener() {
                    @Override
                    public void onCancel(View v1) {
                        // Cancel and dismiss both restore the anchor's normal icon and set its tag
                        // to false. The instanceof check skips that when the anchor is not an
                        // ImageView.
                        if (v instanceof ImageView) {
                            ((ImageView) v).setImageResource(R.drawable.repository_right_more_ico_normal);
                            v.setTag(false);
                        }
                        moreCtrlPopupWindow.dismiss();
                    }
                });
                // The menu order fixes the positions handled in onItemClick: 0 is delete, 1 is
                // view and 2 is share.
                moreCtrlPopupWindow.setMenu(new String[]{"删除", "查看", "分享"});
                moreCtrlPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                // Registered after the window is shown; it runs whenever the popup closes, not
                // only when cancel is tapped.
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
                        // The presenter receives null for each action. Positions other than 0 to 2
                        // match no case and do nothing.
                        switch (position) {
                            case 0://删除
                                myCreatedPresenter.delete(null);
                                break;
                            case 1://查看
                                myCreatedPresenter.preview(null);
                                break;
                            case 2://分享
                                myCreatedPresenter.share(null);
                                break;
                        }
                    }
                });
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DefaultItemDecoration());
        mRecyclerView.setAdapter(mAdapter);

        // Built only after every view is wired; initData and the search callback both depend on
        // this field being non-null.
        myCreatedPresenter = new MyCreatedPresenter(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_my_created_reslibrary;
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void initData() {
        super.initData();
        myCreatedPresenter.getList();
    }

    @Override
    public void setList(ArrayList<ReslibraryBaseEntity> entities) {
        mAdapter.updateData(entities);
    }
}

/*
 * Lists the files the user received, with a search box and a per-row more menu. It reuses
 * MyCreatedAdapter and routes every action to a MyReceivedFilePresenter. onViewCreated wires
 * search, seeds the list with five empty entities, connects each row's more button to a
 * MoreCtrlPopupWindow offering delete, view and share, and builds the presenter last. initData
 * asks the presenter for the list, and the presenter replies through setList, which passes the
 * data to the adapter. initData must therefore come after onViewCreated.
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
import com.sylevo.intelligentteach.reslibrary.mvp.presenter.MyReceivedFilePresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.view.MyReceivedFileView;
import com.sylevo.intelligentteach.reslibrary.widget.DefaultItemDecoration;
import com.sylevo.intelligentteach.reslibrary.widget.MoreCtrlPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class MyReceivedFileFragment extends BaseFragment implements MyReceivedFileView {
    /**
     * Bundle keys written by newInstance and read back by onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private RecyclerView mRecyclerView;
    private List<ReslibraryBaseEntity> baseEntitys;
    private MyCreatedAdapter mAdapter;
    private EditText editText;//搜索框

    private MyReceivedFilePresenter myReceivedFilePresenter;

    public static MyReceivedFileFragment newInstance(String param1, String param2) {
        MyReceivedFileFragment fragment = new MyReceivedFileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MyReceivedFileFragment() {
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
        editText = (EditText) view.findViewById(R.id.reslibrary_myreceivedfile_fragment_et_search);
        // Only the search action is consumed; other editor actions return false and keep their
        // default handling.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The presenter is assigned at the end of onViewCreated, which happens before
                    // any user input. search receives the typed text.
                    myReceivedFilePresenter.search(editText.getText().toString());
                    return true;
                }
                return false;
            }
        });

        mRecyclerView = (RecyclerView) view.findViewById(R.id.reslibrary_myreceivedfile_fragment_recyclerview);
        baseEntitys = new ArrayList<>();
        baseEntitys.add(new ReslibraryBaseEntity());
        baseEntitys.add(new ReslibraryBaseEntity());
        baseEntitys.add(new ReslibraryBaseEntity());
        baseEntitys.add(new ReslibraryBaseEntity());
        baseEntitys.add(new ReslibraryBaseEntity());
        // The cast holds because baseEntitys was just created as an ArrayList, the type
        // MyCreatedAdapter's constructor takes.
        mAdapter = new MyCreatedAdapter((ArrayList<ReslibraryBaseEntity>) baseEntitys);
        mAdapter.setOnMoreClickListener(new MyCreatedAdapter.OnMoreClickListener() {
            // Keeps the popup opened most recently, so the cancel listener dismisses whichever
            // window the last onMore call created.
            MoreCtrlPopupWindow moreCtrlPopupWindow;

            @Override
            public void onMore(final View v) {
                // A fresh popup is built on every tap of a row's more button, and v, that button,
                // serves as its anchor.
                moreCtrlPopupWindow = new MoreCtrlPopupWindow(v.getContext());
                // Cancel only dismisses the window. The dismiss listener below restores the
                // anchor's normal icon and sets its tag to false, and it runs for every close, not
                // only for cancel.
                moreCtrlPopupWindow.setOnCancelClickListener(new BasePopupWindow.OnCancelClickListener() {
                    @Override
                    public void onCancel(View view) {
                        moreCtrlPopupWindow.dismiss();
                    }
                });
                // The menu order fixes the positions in onItemClick: 0 is delete, 1 is view and 2
                // is share.
                moreCtrlPopupWindow.setMenu(new String[]{"删除", "查看", "分享"});
                moreCtrlPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                moreCtrlPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // The instanceof check skips the icon reset when the anchor is not an
                        // ImageView.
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
                                myReceivedFilePresenter.delete(null);
                                break;
                            case 1://查看
                                myReceivedFilePresenter.preview(null);
                                break;
                            case 2://分享
                                myReceivedFilePresenter.share(null);
                                break;
                        }
                    }
                });
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DefaultItemDecoration());
        mRecyclerView.setAdapter(mAdapter);

        // Built after every view is wired; initData and the search callback both depend on this
        // field being non-null.
        myReceivedFilePresenter = new MyReceivedFilePresenter(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_my_receivedfile_reslibrary;
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void initData() {
        super.initData();
        myReceivedFilePresenter.getList();
    }

    @Override
    public void setList(ArrayList<ReslibraryBaseEntity> entities) {
        mAdapter.updateData(entities);
    }
}

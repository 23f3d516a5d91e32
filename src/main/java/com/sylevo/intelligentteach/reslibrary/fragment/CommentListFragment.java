/*
 * Shows a scrolling list of comments. newInstance packs two strings into the arguments Bundle,
 * onCreate reads them back into mParam1 and mParam2, and onViewCreated finds the refresh layout
 * and RecyclerView and binds a CommentListAdapter to them. The list is built from four empty
 * ReslibraryBaseEntity objects, and nothing in this class loads or replaces them afterwards.
 */
package com.sylevo.intelligentteach.reslibrary.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylevo.intelligentteach.base.BaseFragment;
import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.adapter.CommentListAdapter;
import com.sylevo.intelligentteach.reslibrary.bean.ReslibraryBaseEntity;
import com.sylevo.intelligentteach.reslibrary.mvp.view.CommentListView;
import com.sylevo.intelligentteach.reslibrary.widget.DefaultItemDecoration;
import com.sylevo.intelligentteach.reslibrary.widget.RefreshLayout;

import java.util.ArrayList;

/**
 * 评论列表fragment
 */
public class CommentListFragment extends BaseFragment implements CommentListView {

    /**
     * Bundle keys shared by newInstance and onCreate; both must use the same strings or the values
     * read back come out null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private RecyclerView mRecyclerView;
    private CommentListAdapter mAdapter;
    private RefreshLayout mRefreshLayout;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_comment_list_reslibrary;
    }

    /**
     * The strings travel through setArguments rather than constructor fields, so the framework can
     * hand them back when it recreates the fragment through the no-argument constructor.
     */
    public static CommentListFragment newInstance(String param1, String param2) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public CommentListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment was created without newInstance; both params
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.reslibrary_commentlist_refreshlayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.reslibrary_commentlist_rv);
        // Four default-constructed entities give the adapter exactly four rows, and the adapter
        // receives this list when it is constructed.
        ArrayList<ReslibraryBaseEntity> entityArrayList = new ArrayList<>();
        entityArrayList.add(new ReslibraryBaseEntity());
        entityArrayList.add(new ReslibraryBaseEntity());
        entityArrayList.add(new ReslibraryBaseEntity());
        entityArrayList.add(new ReslibraryBaseEntity());
        mAdapter = new CommentListAdapter(entityArrayList);
        // A vertical LinearLayoutManager must be set before the RecyclerView can lay out any rows;
        // the adapter is attached last, once layout and decoration are in place.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DefaultItemDecoration());
        mRecyclerView.setAdapter(mAdapter);
    }
}

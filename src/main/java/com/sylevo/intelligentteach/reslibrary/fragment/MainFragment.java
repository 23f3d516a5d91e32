/*
 * Home screen of the resource library, with three text entries for the public, network and
 * personal libraries. Each entry opens its own activity through ActivityHelper.jumpToActivity.
 * onViewCreated looks up the three TextViews, and initView then attaches the click listeners.
 * initView must therefore run after onViewCreated, or the fields are still null.
 */
package com.sylevo.intelligentteach.reslibrary.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.sylevo.intelligentteach.base.TitlebarFragment;
import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.activity.MyActivity;
import com.sylevo.intelligentteach.reslibrary.activity.NetworkRepositoryActivity;
import com.sylevo.intelligentteach.reslibrary.activity.PubRepositoryActivity;
import com.sylevo.intelligentteach.reslibrary.mvp.view.MainView;
import com.sylevo.intelligentteach.utils.ActivityHelper;

/**
 * 主界面
 */
public class MainFragment extends TitlebarFragment implements MainView {

    private TextView publib;//公共资源库
    private TextView networklib;//网络资源库
    private TextView mylib;//我的资源库

    /**
     * 创建一个实例
     */
    public static MainFragment newInstance(boolean cback) {
        MainFragment fragment = new MainFragment();
        canBack=cback;
        return fragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_main_reslibrary;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        publib = (TextView) view.findViewById(R.id.reslibrary_main_fragment_publib);
        networklib = (TextView) view.findViewById(R.id.reslibrary_main_fragment_skydrive);
        mylib = (TextView) view.findViewById(R.id.reslibrary_main_fragment_myres);
    }

    @Override
    public void initView() {
        super.initView();
        // Each entry launches a different activity. The host activity is fetched with
        // getActivity() at click time, not when the listener is created.
        publib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityHelper.jumpToActivity(getActivity(), PubRepositoryActivity.class);
            }
        });
        networklib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityHelper.jumpToActivity(getActivity(), NetworkRepositoryActivity.class);
            }
        });
        mylib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ActivityHelper.jumpToActivity(getActivity(), MyActivity.class);
            }
        });
    }

    /**
     * Only defers to the superclass; this screen loads no data of its own.
     */
    @Override
    public void initData() {
        super.initData();
    }
}

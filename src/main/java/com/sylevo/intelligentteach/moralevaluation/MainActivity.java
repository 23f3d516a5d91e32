/*
 * Hosts a single MoralFragment, which it places in the fram container when the view is set up.
 */
package com.sylevo.intelligentteach.moralevaluation;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.sylevo.intelligentteach.base.BaseActivity;

public class MainActivity extends BaseActivity{

    private MoralFragment moralFragment;

    private FragmentManager manager;


    @Override
    protected int getLayoutResID() {
        return R.layout.evaluation_activity_main;
    }

    @Override
    public void initView() {
        super.initView();

        FrameLayout frameLayout = (FrameLayout)findViewById(R.id.fram);

        // A new fragment is created on each setup, and replace swaps out whatever fram already
        // holds.
        moralFragment = new MoralFragment();

        //获取管理者
        manager = getSupportFragmentManager();
        //开启事物
        FragmentTransaction transaction = manager.beginTransaction();

        //向指定的容器中加 内容
        transaction.replace(R.id.fram,moralFragment);

        //提交事物
        transaction.commit();

    }
}

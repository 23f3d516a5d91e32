/*
 * Host screen that inflates main_activity and puts a new EvaluationFragment into the
 * classevaluation_fram container in a single fragment transaction.
 */
package com.sylevo.intelligentteach.classevaluation;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.sylevo.intelligentteach.titlebar.CommonTitleBar;

public class MainActivity extends AppCompatActivity {
    private CommonTitleBar titleBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        FrameLayout framLy = findViewById(R.id.classevaluation_fram);
        EvaluationFragment evaluationFragment = new EvaluationFragment();
        // replace drops any fragment already in classevaluation_fram, and commit schedules the
        // transaction instead of running it immediately.
        FragmentManager fm = getSupportFragmentManager();
        //开启事务
        FragmentTransaction ft = fm.beginTransaction();
        //将evaluationFragment放入framLy容器
        ft.replace(R.id.classevaluation_fram, evaluationFragment);
        //提交事务
        ft.commit();
    }



}

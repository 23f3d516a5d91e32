/*
 * Host activity that places a new EquipmentFragment into the frag_equ container with a replace
 * transaction.
 */
package com.sylevo.intelligentteach.emanage;

import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.sylevo.intelligentteach.base.BaseActivity;

public class MainActivity extends BaseActivity {
    @Override
    public int getLayoutResID() {
        return R.layout.emanage_main_activity;
    }

    @Override
    public void initView() {
        super.initView();
        FrameLayout rl_title_bar = (FrameLayout) findViewById(R.id.frag_equ);


        EquipmentFragment equipmentFragment = new EquipmentFragment();
        FragmentTransaction transaction =  getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in frag_equ, so only this new fragment is left
        // there.
        transaction.replace(R.id.frag_equ,equipmentFragment);
        transaction.commit();

    }
}

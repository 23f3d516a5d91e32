/*
 * Hosts the network library browser by placing one NetworkRepositoryFragment in the activity's
 * container and registering it, with the fragment manager, in the UIManager singleton. onResume
 * registers whatever fragment sits in the container at that moment, so UIManager follows this
 * screen again when the user comes back to it.
 */
package com.sylevo.intelligentteach.reslibrary.activity;

import com.sylevo.intelligentteach.base.BaseFragment;
import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.base.ReslibraryTitlebarActivity;
import com.sylevo.intelligentteach.reslibrary.fragment.NetworkRepositoryFragment;
import com.sylevo.intelligentteach.reslibrary.utils.UIManager;

/**
 * @description: 网络库
 */
public class NetworkRepositoryActivity extends ReslibraryTitlebarActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_network_repository_reslibrary;
    }

    @Override
    public void initView() {
        super.initView();
        NetworkRepositoryFragment networkRepositoryFragment = NetworkRepositoryFragment.newInstance();
        // In one transaction the fragment is added under its class name as a tag and then put into
        // the container by replace.
        getSupportFragmentManager().beginTransaction()
                .add(networkRepositoryFragment,networkRepositoryFragment.getClass().getName())
                .replace(R.id.reslibrary_network_acitivity_fragment,networkRepositoryFragment)
                .commit();
        UIManager.getInstance().init(getSupportFragmentManager(),networkRepositoryFragment); //设置默认在公有或私有库界面
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Copy/move (PasteOrMoveActivity) points UIManager at its own fragments; take it back.
        UIManager.getInstance().init(getSupportFragmentManager(),
                (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.reslibrary_network_acitivity_fragment));
    }

    @Override
    public void initData() {
        super.initData();
    }
}

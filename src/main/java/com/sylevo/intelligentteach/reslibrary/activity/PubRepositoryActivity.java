/*
 * Hosts the public library browser by placing one PubRepositoryFragment in the activity's
 * container and registering it, with the fragment manager, in the UIManager singleton. onResume
 * registers whatever fragment is in the container at that moment, so UIManager follows this screen
 * again after another screen has taken it over.
 */
package com.sylevo.intelligentteach.reslibrary.activity;

import com.sylevo.intelligentteach.base.BaseFragment;
import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.base.ReslibraryTitlebarActivity;
import com.sylevo.intelligentteach.reslibrary.fragment.PubRepositoryFragment;
import com.sylevo.intelligentteach.reslibrary.utils.UIManager;

/**
 * description:公共库
 */
public class PubRepositoryActivity extends ReslibraryTitlebarActivity{

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_pub_repository_reslibrary;
    }

    @Override
    public void initView() {
        super.initView();
        // Opens with "1", the same value PasteOrMoveActivity passes for its public-library modes.
        PubRepositoryFragment pubRepositoryFragment = PubRepositoryFragment.newInstance("1");
        getSupportFragmentManager().beginTransaction()
                .add(pubRepositoryFragment,pubRepositoryFragment.getClass().getName())
                .replace(R.id.reslibrary_pub_acitivity_fragment,pubRepositoryFragment)
                .commit();
        UIManager.getInstance().init(getSupportFragmentManager(),pubRepositoryFragment); //设置默认在公有或私有库界面
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Copy/move (PasteOrMoveActivity) points UIManager at its own fragments; take it back.
        UIManager.getInstance().init(getSupportFragmentManager(),
                (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.reslibrary_pub_acitivity_fragment));
    }

    @Override
    public void initData() {
        super.initData();
    }
}

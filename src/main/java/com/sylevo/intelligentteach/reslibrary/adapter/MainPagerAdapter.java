package com.sylevo.intelligentteach.reslibrary.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sylevo.intelligentteach.reslibrary.fragment.MainFragment;
import com.sylevo.intelligentteach.reslibrary.fragment.NetworkRepositoryFragment;
import com.sylevo.intelligentteach.reslibrary.fragment.PubRepositoryFragment;

/**
 * The three pages of the library's main screen: public library, network disk, my resources.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles = {"公共资源", "网络资源", "我的资源"};

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return PubRepositoryFragment.newInstance("1");
            case 1:
                return NetworkRepositoryFragment.newInstance();
            default:
                return MainFragment.newInstance(false);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}

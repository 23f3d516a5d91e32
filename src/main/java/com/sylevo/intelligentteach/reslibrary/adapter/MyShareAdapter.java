/*
 * Pager adapter with two fixed pages. Position 0 builds a MySharedFragment and any other position
 * builds a MyReceivedFragment, both with null arguments. The count and the tab titles both come
 * from titles, so adding a page means changing titles and getItem together.
 */
package com.sylevo.intelligentteach.reslibrary.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sylevo.intelligentteach.reslibrary.fragment.MySharedFragment;
import com.sylevo.intelligentteach.reslibrary.fragment.MyReceivedFragment;

/**
 * Two pages: My shares and the shares I received.
 */
public class MyShareAdapter extends FragmentPagerAdapter {
    private final String[] titles = {"我的分享", "我接收的"};

    public MyShareAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when the pager holds no fragment for that position, so each call creates a
        // fresh one.
        return position == 0 ? MySharedFragment.newInstance(null, null) : MyReceivedFragment.newInstance(null, null);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes titles directly; positions outside 0..1 throw.
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}

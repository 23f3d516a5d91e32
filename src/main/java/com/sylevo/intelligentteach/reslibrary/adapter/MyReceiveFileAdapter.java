/*
 * Pager adapter with two fixed pages. Position 0 builds a MyCreatedFragment and any other position
 * builds a MyReceivedFileFragment, both through newInstance(null, null). The page count comes from
 * the titles array, so its length and getItem's choice must change together.
 */
package com.sylevo.intelligentteach.reslibrary.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sylevo.intelligentteach.reslibrary.fragment.MyCreatedFragment;
import com.sylevo.intelligentteach.reslibrary.fragment.MyReceivedFileFragment;

/**
 * Two pages: The files I created and the files I received.
 */
public class MyReceiveFileAdapter extends FragmentPagerAdapter {
    private final String[] titles = {"我创建的", "我接收的"};

    public MyReceiveFileAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so
        // each call builds a new instance.
        return position == 0 ? MyCreatedFragment.newInstance(null, null) : MyReceivedFileFragment.newInstance(null, null);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0..1 throw ArrayIndexOutOfBoundsException.
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}

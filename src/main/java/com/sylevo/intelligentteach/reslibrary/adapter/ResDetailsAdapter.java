/*
 * Pages a details screen into two tabs, a base info fragment and a comment list fragment. The
 * titles array gives both the page count and the tab labels. getItem builds a new fragment for
 * position 0 or 1 and also records it in fragmentlist, which getFragmentlist returns to callers.
 */
package com.sylevo.intelligentteach.reslibrary.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sylevo.intelligentteach.reslibrary.fragment.BaseInfoFragment;
import com.sylevo.intelligentteach.reslibrary.fragment.CommentListFragment;

import java.util.ArrayList;

public class ResDetailsAdapter extends FragmentPagerAdapter {
    /**
     * The order must match the cases in getItem: index 0 is the base info page and index 1 the
     * comment list.
     */
    private String[] titles = {"基本信息", "评论列表"};

    private ArrayList<Fragment> fragmentlist = new ArrayList<>();

    public ResDetailsAdapter(FragmentManager fm) {
        super(fm);
    }

    public ArrayList<Fragment> getFragmentlist() {
        return fragmentlist;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        switch (position) {
            case 0:
                f = new BaseInfoFragment();
                break;
            case 1:
                f = new CommentListFragment();
                break;
        }
        fragmentlist.add(f);
        return f;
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

/*
 * Feeds a pager with prebuilt fragments from list_fram and tab titles from titles, matched by
 * index. The page count comes from titles, so list_fram needs at least as many fragments as there
 * are titles, or getItem throws for the extra positions.
 */
package com.sylevo.intelligentteach.classevaluation.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private ArrayList<Fragment> list_fram;

    public TabPagerAdapter(FragmentManager fm, String[] titles, ArrayList<Fragment> list_fram) {
        super(fm);
        this.titles = titles;
        this.list_fram = list_fram;
    }

    // 每个条目对应的 Fragment 对象
    @Override
    public Fragment getItem(int position) {
        return list_fram.get(position);
    }

    // 以标题数量作为页数
    @Override
    public int getCount() {
        return titles.length;
    }

    // 获取tabLayout的标题
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}

/*
 * Hosts the pages of MainPagerAdapter in a ViewPager linked to a MyTabLayout, and keeps the title
 * bar text in step with the selected page. initView sets the adapter, adds a page listener that
 * sets the centre title for positions 0, 1 and 2, links the tab strip, and then gives each tab its
 * selector icon. Pages, titles and icons are matched only by index, so the page order in the
 * adapter must agree with both switches.
 */
package com.sylevo.intelligentteach.reslibrary;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.sylevo.intelligentteach.reslibrary.adapter.MainPagerAdapter;
import com.sylevo.intelligentteach.reslibrary.base.ReslibraryTitlebarActivity;
import com.sylevo.intelligentteach.reslibrary.widget.MyTabLayout;

/**
 * desc : 这是主入口页面,这里有三个标签,公共资源,网络资源和我的资源.
 */
@Deprecated
public class MainActivity extends ReslibraryTitlebarActivity {
    private ViewPager viewPager;
    private MyTabLayout tabLayout;
    private TextView mTitle;
    private MainPagerAdapter mMainPagerAdapter;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_main_reslibrary;
    }

    @Override
    public void initView() {
        super.initView();
        // Taken once from the title bar; the page listener checks it for null before each setText.
        mTitle = mTitlebar.getCenterTextView();
        viewPager = (ViewPager) findViewById(R.id.reslibrary_main_activity_viewpager);
        tabLayout = (MyTabLayout) findViewById(R.id.reslibrary_main_activity_tab);

        mMainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(mMainPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page selection is handled here; a position past 2 leaves the title as it
                // was.
                switch (position) {
                    case 0:
                        if (mTitle != null) {
                            mTitle.setText(getResources().getString(R.string.reslibrary_pub_title));
                        }
                        break;
                    case 1:
                        if (mTitle != null) {
                            mTitle.setText(getResources().getString(R.string.reslibrary_network_title));
                        }
                        break;
                    case 2:
                        if (mTitle != null) {
                            mTitle.setText(getResources().getString(R.string.reslibrary_my_title));
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs after setAdapter, so the pager it is linked to already has its pages.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            MyTabLayout.Tab tab = tabLayout.getTabAt(i);
            // For an index past 2 the drawable stays null, and setIcon receives null.
            Drawable drawable = null;
            switch (i) {
                case 0:
                    drawable = getResources().getDrawable(R.drawable.reslibrary_main_tab_commen_selector);
                    break;
                case 1:
                    drawable = getResources().getDrawable(R.drawable.reslibrary_main_tab_network_selector);
                    break;
                case 2:
                    drawable = getResources().getDrawable(R.drawable.reslibrary_main_tab_my_selector);
                    break;


                default:
                    break;
            }
            tab.setIcon(drawable);

        }
    }

    @Override
    public void initData() {
        super.initData();
    }
}

/*
 * Shows members of one group in two tabs, "已选" and "其他", each a SelectMemberFragment. Both tabs
 * receive the same GroupDetailBean from the "group" extra, along with their own title, in their
 * arguments. Switching tabs asks the newly shown fragment to query again, and titlebar actions 1
 * and 2 return result code 2 with an empty intent before finishing.
 */
package com.sylevo.intelligentteach.stumanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sylevo.intelligentteach.base.TitlebarActivity;
import com.sylevo.intelligentteach.stumanager.R;
import com.sylevo.intelligentteach.stumanager.bean.GroupDetailBean;
import com.sylevo.intelligentteach.stumanager.fragment.SelectMemberFragment;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;
import com.sylevo.intelligentteach.widget.tabindicator.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class SelectGroupMemberActivity extends TitlebarActivity {


    private FragmentPagerItemAdapter pagerAdapter;
    /**
     * Group read from the "group" extra and passed unchanged to both tabs.
     */
    private GroupDetailBean group;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_selectmg;
    }

    @Override
    public void initView() {
        super.initView();
        group= (GroupDetailBean) getIntent().getSerializableExtra("group");
        // The "title" string is the only argument that tells the two fragments apart.
        Bundle select= new Bundle();select.putString("title","已选");select.putSerializable("group",group);
        Bundle norsel= new Bundle();norsel.putString("title","其他");norsel.putSerializable("group",group);
        pagerAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(),
                FragmentPagerItems.with(this).add(R.string.group_member_selected, SelectMemberFragment.class,select)
                        .add(R.string.group_member_other, SelectMemberFragment.class,norsel)
                        .create());
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        SmartTabLayout tabLayout = (SmartTabLayout) findViewById(R.id.tabLayout);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page can be absent if its fragment has not been created yet, so the cast and
                // query happen only when it exists.
                Fragment page = pagerAdapter.getPage(position);
                if (page != null) {
                    ((SelectMemberFragment) page).query();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if(action==2||action==1){
                    Intent intent=new Intent();
                    // Result code 2 with no extras signals a return without any member data.
                    setResult(2,intent);
                    finish();
                }
            }
        });
    }
}

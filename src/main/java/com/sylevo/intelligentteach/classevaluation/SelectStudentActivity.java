/*
 * Shows a student picker with three tabs titled by seat, by group and by student, for the course
 * whose id arrives in the "id" extra. While the views are built it asks the server for that
 * course's students. It then fills the shared SelectMemberData.selectMember list with one
 * unselected entry per student, but only if that list is still empty. Each fragment receives the
 * same course id. Tapping a tab puts a "refresh" flag into that tab's fragment arguments, and both
 * title-bar buttons simply close the screen.
 */
package com.sylevo.intelligentteach.classevaluation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sylevo.intelligentteach.base.BaseActivity;
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.classevaluation.adapter.TabPagerAdapter;
import com.sylevo.intelligentteach.classevaluation.api.ClassevaluationApi;
import com.sylevo.intelligentteach.classevaluation.api.SelectMemberData;
import com.sylevo.intelligentteach.classevaluation.bean.MemberBean;
import com.sylevo.intelligentteach.classevaluation.bean.StudentBean;
import com.sylevo.intelligentteach.classevaluation.bean.StudentParamBean;
import com.sylevo.intelligentteach.classevaluation.fragment.GroupingFragment;
import com.sylevo.intelligentteach.classevaluation.fragment.SeatsFragment;
import com.sylevo.intelligentteach.classevaluation.fragment.StudentFragment;
import com.sylevo.intelligentteach.classevaluation.viewpager.CanelScrollViewPager;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;
import com.sylevo.intelligentteach.utils.LogUtil;
import com.sylevo.intelligentteach.utils.StatusBarUtil;
import com.sylevo.intelligentteach.widget.tabindicator.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectStudentActivity extends BaseActivity {
    private CommonTitleBar titleBar;
    private SmartTabLayout tabLayout;
    private CanelScrollViewPager mViewpager;
    private SeatsFragment seatFragment;
    private GroupingFragment groupFragment;
    private StudentFragment studentFragment;
    /**
     * Course id from the launching intent's "id" extra. It drives the student request and is
     * handed to all three fragments.
     */
    private String id_2;

    private String clazzid;

    @Override
    protected int getLayoutResID() {
        return R.layout.selectstudent_activity;
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        id_2 = intent.getStringExtra("id");
        clazzid = intent.getStringExtra("clazzid");
        // The request goes out before the title bar and tabs are set up. Its result touches only
        // the shared member list, not any view on this screen.
        getStudentList(id_2);
        StatusBarUtil.setColor(this, getResources().getColor(com.sylevo.intelligentteach.base.R.color.statusbar_color),0);
        titleBar= (CommonTitleBar) findViewById(R.id.titlebar);
        if (titleBar == null) {
            throw new IllegalStateException("The subclass of TitlebarActivity must contain a titlebar.");
        }
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // title bar actions 1 and 2 close the screen
                if (action == 2 || action == 1) {
                    finish();
                }

            }
        });
        tabLayout = (SmartTabLayout) findViewById(R.id.select_tablayout);
        mViewpager = (CanelScrollViewPager) findViewById(R.id.select_viewpager);
        titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ArrayList<Fragment> fragments=new ArrayList<>();
        groupFragment   = new GroupingFragment(id_2);
        studentFragment  = new StudentFragment(id_2);
        seatFragment =new SeatsFragment(id_2);
        // Add order sets the tab order and must match the title array below: index 0 is seats, 1
        // is groups and 2 is students.
        fragments.add(seatFragment);
        fragments.add(groupFragment);
        fragments.add(studentFragment);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), new String[]{"按座次", "按分组", "按学生"}, fragments);
        mViewpager.setAdapter(adapter);

        tabLayout.setViewPager(mViewpager);
        // With three pages, a limit of 3 keeps every fragment alive, so switching tabs does not
        // destroy and rebuild them.
        mViewpager.setOffscreenPageLimit(3);
        tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // Builds a fresh bundle holding only the refresh flag and sets it as the tapped
                // fragment's arguments. Any position other than 0 and 1 falls to the student tab.
                Bundle bundle = new Bundle();
                bundle.putString("refresh","refresh");
                if (position==0){
                    seatFragment.setArguments(bundle);
                }else if (position==1){
                    groupFragment.setArguments(bundle);
                }else {
                    studentFragment.setArguments(bundle);
                }
            }
        });
    }


    @Override
    public void finish() {
        super.finish();

    }

    @Override
    public void initData() {
        super.initData();

    }

    private void getStudentList(String id_2){
        StudentParamBean bean = new StudentParamBean();
        bean.setCourseId(id_2);
        ClassevaluationApi.getInstance().getStudent(bean, new ResponseRetrofitCallBack<List<StudentBean>>(this, true) {
            @Override
            public void onSuccess(List<StudentBean> studentBeans) {
                LogUtil.e("学生", ClassevaluationApi.reqParams(studentBeans));
                // A null body is ignored, which leaves the shared list as it was.
                if (studentBeans!=null){
                    initStudentList(studentBeans);
                }
            }
        });
    }

    public void initStudentList(List<StudentBean> studentBean){
        // Entries are added only to an empty shared list, so entries and their selected flags from
        // an earlier visit survive and a repeat load adds no duplicates. Each new MemberBean
        // starts unselected.
        if (SelectMemberData.selectMember.size()==0){
            for (StudentBean bean:studentBean) {
                SelectMemberData.selectMember.add(new MemberBean(bean.getUsersId(),bean.getName(),false));
            }
        }
    }
}

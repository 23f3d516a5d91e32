/*
 * Lets the user pick a class and then mark students in it. On start it loads the events for the
 * event id passed in and builds two parallel lists of event names and class names for a two-level
 * picker. Choosing a class loads its students. If that class matches the clazzId passed in, the
 * students listed in stuIds are pre-checked. The right title text returns the adapter's chosen ids
 * and names, plus the picked clazzId, with result code 1.
 */
package com.sylevo.intelligentteach.moralevaluation;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.sylevo.intelligentteach.base.BaseActivity;
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.moralevaluation.adapter.StudentAdapter;
import com.sylevo.intelligentteach.moralevaluation.api.MoralevaluationApi;
import com.sylevo.intelligentteach.moralevaluation.bean.EventBean;
import com.sylevo.intelligentteach.moralevaluation.bean.StudentBean;
import com.sylevo.intelligentteach.moralevaluation.bean.StudentParamBean;
import com.sylevo.intelligentteach.moralevaluation.viewpager.RecyclerViewDivider;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;
import com.sylevo.intelligentteach.utils.StatusBarUtil;
import com.sylevo.intelligentteach.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生查询
 */

public class StudentInquireActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout student_inqurie;
    private StudentAdapter studentAdapter;
    private RecyclerView student_recy;
    private ArrayList<StudentBean> beans;
    /**
     * Event id from the intent, 0 when absent.
     */
    private int ids;
    private ArrayList<EventBean> eventBeans;
    private List<EventBean.ClazzsBean> clazzs;
    /**
     * The class picked in the picker; it stays 0 until a pick is made and is sent back with the
     * result.
     */
    private int clazzId;
    private TextView class_name;
    private StudentBean studentBean;
    /**
     * list1 holds event names, and list2 holds each event's class names at the same index. Both
     * follow the order of eventBeans, which lets the picker indexes be used on eventBeans
     * directly.
     */
    private ArrayList<String> list1 = new ArrayList<>();
    private ArrayList<List<String>> list2 = new ArrayList<>();
    OptionsPickerView pvOptions;
    /**
     * selectedClazzId and stuIds are filled only when the intent has a clazzId extra; otherwise
     * stuIds stays null and selectedClazzId stays 0.
     */
    private int selectedClazzId;
    private ArrayList<String> stuIds;



    @Override
    protected int getLayoutResID() {
        return R.layout.studentinqurire_activity;
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setColor(this, getResources().getColor(com.sylevo.intelligentteach.base.R.color.statusbar_color), 0);

        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.titlebar);
        if (titleBar == null) {
            throw new IllegalStateException("The subclass of " +
                    "TitlebarActivity must contain a titlebar.");
        }
        ids = getIntent().getIntExtra("ids", 0);



        if (getIntent().hasExtra("clazzId")){
            stuIds = getIntent().getStringArrayListExtra("stuIds");
             selectedClazzId = getIntent().getIntExtra("clazzId", 0);

        }
        Log.e("STUIDS", ""+stuIds );


         student_inqurie = (RelativeLayout) findViewById(R.id.student_inqurie);
        titleBar.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent only carries extras back through setResult; the class named in it is
                // not started.
                Intent intent = new Intent(StudentInquireActivity.this, EquipActivity.class);
                if (studentAdapter != null){
                    intent.putExtra("stuId",studentAdapter.returnIdBean());
                    intent.putExtra("stuName",studentAdapter.returnNameBean());
                    intent.putExtra("clazzId",clazzId);
                    // The result code is 1 rather than RESULT_OK, so the caller has to test for 1.
                    setResult(1,intent);
                    finish();
                }else {
                    finish();
                }

            }
        });
        student_recy = (RecyclerView) findViewById(R.id.student_recy);
        class_name = (TextView) findViewById(R.id.student_name);

        student_inqurie.setOnClickListener(this);
        student_recy.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.divider_love, 0));
        student_recy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // beans is still unset here; the student list is handed to the adapter later through
        // setDataList.
        studentAdapter = new StudentAdapter(this, beans);
        student_recy.setAdapter(studentAdapter);
        list1.clear();
        list2.clear();
        // The event id is sent as a quoted string; for example, ids 7 gives {"eventId": "7"}.
        MoralevaluationApi.getInstance().getByEventId("{\"eventId\": \"" + ids + "\"}", new ResponseRetrofitCallBack<List<EventBean>>(this, true) {
            @Override
            public void onSuccess(List<EventBean> result) {
                if (result != null) {
                    eventBeans = new ArrayList<>();
                    eventBeans.clear();
                    eventBeans.addAll(result);
                    //list1，list2初始化
                    for (int i = 0; i < eventBeans.size(); i++) {
                        EventBean eventBean = eventBeans.get(i);
                        list1.add(eventBean.getName());
                        clazzs = eventBean.getClazzs();
                        ArrayList<String> strs = new ArrayList<>();
                        for (int j = 0; j < clazzs.size(); j++) {
                            String name = clazzs.get(j).getName();
                            strs.add(name);
                        }
                        list2.add(strs);
                    }

                }
            }
        });
    }

    /**
     * The parameter shadows the clazzId field and arrives as a decimal string built from that
     * field.
     */
    private void studenthttp(String clazzId) {
        StudentParamBean studentParamBean = new StudentParamBean();
        studentParamBean.setClazzId("" + clazzId);
        MoralevaluationApi.getInstance().getStudent(studentParamBean, new ResponseRetrofitCallBack<List<StudentBean>>(this, true) {
            @Override
            public void onSuccess(List<StudentBean> stringListResult) {
                beans = new ArrayList<>();
                if (stringListResult != null && stringListResult.size() != 0) {
                    beans.addAll(stringListResult);
                    // Pre-checking happens only for the class that was passed in. For each wanted
                    // id, every student is scanned and the matches are checked; the labeled break
                    // stops once the last wanted id has been matched. For example, stuIds
                    // ["3","8"] with student ids 3, 5 and 8 checks 3 and 8.
                    if (Integer.parseInt(clazzId) == selectedClazzId){
                        a:for (int i = 0; i < stuIds.size(); i++) {

                            for (int j = 0; j < beans.size(); j++) {
                                if (beans.get(j).getId().equals(stuIds.get(i))){
                                    beans.get(j).setChecked(true);
                                    if (i==stuIds.size()-1){
                                        break a;
                                    }
                                }
                            }
                        }
                    }

                } else {
                    // An empty or null response clears the list and shows a toast, and the adapter
                    // still receives the empty list.
                    beans.clear();
                    ToastUtil.toastShort(StudentInquireActivity.this, "学生数据为空");
                }
                if (studentAdapter != null) {
                    studentAdapter.setDataList(beans);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.student_inqurie) {

            // Until the event request has answered, both lists are empty, so tapping only shows
            // the "no class data" toast.
            if (list1 == null || list2 == null || list1.size() == 0 || list2.size() == 0) {
                ToastUtil.toastShort(StudentInquireActivity.this, "班级数据为空");
            } else {
                pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置

                        class_name.setText(list1.get(options1) + list2.get(options1).get(option2) + "班");
                        // The same two picker indexes select from eventBeans, because list1 and
                        // list2 were built in its order.
                        clazzId = eventBeans.get(options1).getClazzs().get(option2).getClazzId();
                        Log.e("TAG", "onOptionsSelect: " + clazzId);
                        // Each new pick reloads the students of the chosen class and replaces the
                        // adapter's data.
                        studenthttp("" + clazzId);
                    }
                }).build();
                // Two levels: event names first, then the selected event's class names.
                pvOptions.setPicker(list1, list2);
                pvOptions.show();
            }
        }
    }

}

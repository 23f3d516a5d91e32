/*
 * Lets a teacher pick a day and one of that day's courses, then opens SendAssessmentActivity to
 * evaluate it. Picking a date formats it, shows it and calls classroomhttp, which fetches that
 * day's courses into lists. Opening the subject row turns lists into labels for an options picker,
 * and the chosen index sets courseId and clazzId. The title bar's right text checks that both text
 * fields are filled, then passes the date, the subject label, the course id and the class id on as
 * extras. The date must be picked, and its request answered, before the subject picker has
 * anything to show.
 */
package com.sylevo.intelligentteach.classevaluation;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.sylevo.intelligentteach.base.BaseActivity;
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.classevaluation.api.ClassevaluationApi;
import com.sylevo.intelligentteach.classevaluation.bean.CourseBean;
import com.sylevo.intelligentteach.classevaluation.bean.CourseParamBean;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;
import com.sylevo.intelligentteach.utils.StatusBarUtil;
import com.sylevo.intelligentteach.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClassroomEvaluationActivity extends BaseActivity implements View.OnClickListener {
    private CommonTitleBar titleBar;
    private TextView txtSettingDate;
    private TextView txtSettingSubject;
    private LinearLayout setting_date_view;
    private LinearLayout setting_subject_view;
    private TextView txtClassRoom, txtSettingSection;
    /**
     * courseId and clazzId are the values forwarded to the next screen; they are written while the
     * labels are built and overwritten when an option is chosen.
     */
    private String courseId, timedate, subject;
    private ArrayList<String> classGrade = new ArrayList<>();
    private ArrayList<List<String>> classRooms = new ArrayList<>();
    private ArrayList<String> sectionList = new ArrayList<>();
    private ArrayList<String> subjectList = new ArrayList<>();
    /**
     * Pattern for the chosen day: a four-digit year, then a two-digit month and day, separated by
     * slashes; the same string is shown and sent as both start and end date.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Courses returned for timedate, in server order; the labels in strings and the picker indices
     * line up with it.
     */
    private ArrayList<CourseBean> lists = new ArrayList<>();
    private CourseParamBean courseParamBean;
    private String clazz, numofday;   //班级 第几节
    private String clazzId;          //班级ID
    private ArrayList<String> strings;


    @Override
    protected int getLayoutResID() {
        return R.layout.evaluation_activity;
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setColor(ClassroomEvaluationActivity.this,
                ClassroomEvaluationActivity.this.getResources().getColor(com.sylevo.intelligentteach.base.R.color.statusbar_color), 0);
        titleBar = findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
                @Override
                public void onClicked(View v, int action, String extra) {
                    // Title-bar actions 1 and 2 both close the screen.
                    if (action == 2 || action == 1) {
                        finish();
                    }
                }
            });
        } else {
            // The layout must contain a CommonTitleBar with id titlebar, otherwise the screen
            // fails while it is being created.
            throw new IllegalStateException("The subclass of TitlebarActivity must contain a titlebar.");
        }

        for (int i = 0; i < 10; i++) {
            classGrade.add("高" + i);
            sectionList.add("" + i);
            subjectList.add("科目" + i);
            List<String> list = new ArrayList<>();
            for (int j = 0; j < 5; j++) {
                list.add(j + 1 + "班");
            }
            classRooms.add(list);
        }

        titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //发起评价
        titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation reads the visible text, so a date or subject counts as chosen only
                // once it has been written to these TextViews.
                if ("".equals(txtSettingDate.getText().toString().trim())) {
                    ToastUtil.toastShort(ClassroomEvaluationActivity.this, "您还没有添加日期");
                } else if ("".equals(txtSettingSubject.getText().toString().trim())) {
                    ToastUtil.toastShort(ClassroomEvaluationActivity.this, "您还没有选择课程");
                } else {
                    // Hands over the shown date string, the course label and the id pair set by
                    // the last picker selection.
                    Intent intent = new Intent(ClassroomEvaluationActivity.this, SendAssessmentActivity.class);
                    intent.putExtra("timedate", txtSettingDate.getText().toString().trim());
                    intent.putExtra("subject", txtSettingSubject.getText().toString().trim());
                    intent.putExtra("id", courseId);
                    intent.putExtra("clazzid", clazzId);
                    startActivity(intent);
                }

            }
        });
        // Both rows use this activity as their click listener; onClick tells them apart by view
        // id.
        setting_date_view = findViewById(R.id.setting_date_view);
        setting_date_view.setOnClickListener(this);
        setting_subject_view = findViewById(R.id.setting_subject_view);
        setting_subject_view.setOnClickListener(this);

        txtSettingDate = findViewById(R.id.txt_setting_date);
        txtClassRoom = findViewById(R.id.txt_class_room);
        txtSettingSubject = findViewById(R.id.txt_setting_subject);

    }

    /**
     * Asks for courses from timedate to timedate, so a single day. The call is asynchronous, so
     * lists keeps its old content until the response arrives.
     */
    private void classroomhttp() {
        courseParamBean = new CourseParamBean();
        courseParamBean.setEdate(timedate);
        courseParamBean.setSdate(timedate);
        ClassevaluationApi.getInstance().getByCorse(courseParamBean, new ResponseRetrofitCallBack<List<CourseBean>>(this, true) {
            @Override
            public void onSuccess(List<CourseBean> courseBeans) {
                // Clearing first keeps courses from a previously picked day out of the picker.
                lists.clear();
                lists.addAll(courseBeans);

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.setting_date_view) {
            TimePickerBuilder builder = new TimePickerBuilder(ClassroomEvaluationActivity.this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Stores the day, shows it, then loads that day's courses.
                    timedate = formatter.format(date);
                    txtSettingDate.setText(timedate);
                    classroomhttp();

                }
            });
            builder.build().show();
        } else if (v.getId() == R.id.setting_subject_view) {
            // One label per course: clazz 3 and numofday 2 become 3班第2节 followed by the subject.
            // With no courses loaded the list stays empty and the picker opens with no options.
            strings = new ArrayList<>();
            // The loop also copies each course's fields into the activity fields, so afterwards
            // they hold the last course's values until an option is picked.
            for (int i = 0; i < lists.size(); i++) {
                //班级
                clazz = lists.get(i).getClazz();
                //几节
                numofday = lists.get(i).getNumofday();
                subject = lists.get(i).getSubject();
                //课程ID
                courseId = lists.get(i).getId();

                Log.e("IDIDIDID", courseId);

                //班级ID
                clazzId = lists.get(i).getClazzId();
                Log.e("CLASSID", clazzId);
                strings.add(lists.get(i).getClazz() + "班第" + lists.get(i).getNumofday() + "节" + lists.get(i).getSubject());

            }
            final OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // options1 indexes both strings and lists because both were filled from lists
                    // in the same order; only the first wheel is used.
                    txtSettingSubject.setText(strings.get(options1));
                    courseId = lists.get(options1).getId();
                    clazzId = lists.get(options1).getClazzId();
                }
            }).build();
            pvOptions.setPicker(strings);
            pvOptions.show();

            if (v.getId() == R.id.setting_date_view) {
                TimePickerBuilder builder = new TimePickerBuilder(ClassroomEvaluationActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        txtSettingDate.setText(formatter.format(date));
                    }
                });
                builder.build().show();
            } else if (v.getId() == R.id.setting_subject_view) {
                // Fetches the current day's courses again after the picker has opened, so lists
                // can be replaced while the picker shows its labels.
                classroomhttp();
            }
        }
    }
}

/*
 * Lets the user choose up to three filters for classroom records (a start date, an end date and a
 * class) and returns them to the calling screen as a result. The class list is fetched from the
 * server while the view is built and kept in classBeans. Tapping the class row turns that list
 * into labels for an options picker. The two date rows open time pickers that refuse a start later
 * than the end. Each pick is held both as a millisecond timestamp, where 0 means none, and as
 * formatted text, and the title bar's right text returns the text only when at least one filter is
 * set.
 */
package com.sylevo.intelligentteach.classevaluation;

import android.app.Activity;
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
import com.bigkoo.pickerview.view.TimePickerView;
import com.sylevo.intelligentteach.base.BaseActivity;
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.classevaluation.api.ClassevaluationApi;
import com.sylevo.intelligentteach.classevaluation.bean.ClassBean;
import com.sylevo.intelligentteach.classevaluation.bean.InquireBean;
import com.sylevo.intelligentteach.classevaluation.bean.InquireParamBean;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;
import com.sylevo.intelligentteach.utils.StatusBarUtil;
import com.sylevo.intelligentteach.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecordFilterActivity extends BaseActivity implements View.OnClickListener{
    private CommonTitleBar titleBar;
    TextView txtStartTime;
    private LinearLayout start_time_view;
    TextView txtClassRoom;
    TextView txtEndTime;
    LinearLayout classView;
    LinearLayout endTimeView;
    /**
     * Classes from the last successful fetch. It stays null until then, and its order matches the
     * picker labels built from it.
     */
    private ArrayList<ClassBean> classBeans;
    private int clazzId;
    private ArrayList<String> strings;
    private InquireParamBean inquireParamBean;
    private TextView txt_start_time;
    /**
     * Picked start time in milliseconds. A value of 0 means no start has been chosen and switches
     * off the order check in both pickers.
     */
    private long startTime;
    private long endTime;

    private List<String> classRooms = new ArrayList<>();
    /**
     * Turns a picked Date into the day-only text that is shown on screen and sent back, dropping
     * the time of day.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Formatted start and end dates returned in the result. They stay null until a date is picked,
     * so an unpicked bound goes back as a null extra.
     */
    private String startTime1;
    private String endTime1;

    /**
     * Id of the class chosen in the picker, kept as text for the result extra. It is null until a
     * class is picked.
     */
    private String clazzid;
    private ArrayList<InquireBean> lists = new ArrayList<>();
    private int page = 1;

    @Override
    protected int getLayoutResID() {
        return R.layout.recordfilter_activity;
    }


    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setColor(this, getResources().getColor(com.sylevo.intelligentteach.base.R.color.statusbar_color),0);
        titleBar= (CommonTitleBar) findViewById(R.id.titlebar);
        // Every click handler below is attached through the title bar, so a layout without it
        // fails here instead of with a NullPointerException on the next call.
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

        titleBar.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A class counts as chosen only through its label text, so this check reads the
                // TextView and not clazzid. With all three filters empty the screen stays open and
                // shows a hint.
                if (startTime==0&&endTime==0&&txtClassRoom.getText().toString().trim().equals("")){
                    ToastUtil.toastShort(RecordFilterActivity.this,"至少选择一个筛选条件哦~");
                }else {
                    Intent intent = new Intent(RecordFilterActivity.this, ClassroomRecord.class);
                    intent.putExtra("start_time",startTime1);
                    intent.putExtra("end_time",endTime1);
                    intent.putExtra("clazz_id",clazzid);
                    // The caller reads start_time, end_time and clazz_id from this result. Filters
                    // the user skipped travel as null strings.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        txtStartTime = (TextView) findViewById(R.id.txt_start_time);
        start_time_view = (LinearLayout) findViewById(R.id.start_time_view);
        txtClassRoom = (TextView) findViewById(R.id.txt_class_room);
        txtEndTime = (TextView) findViewById(R.id.txt_end_time);
        classView = (LinearLayout) findViewById(R.id.class_view);
        endTimeView = (LinearLayout) findViewById(R.id.end_time_view);
        for (int i = 0; i < 10; i++) {
            classRooms.add("初一" + i + "班");
        }
        // The class list is requested once per screen. The class row later picks from whatever
        // that request has delivered by the time it is tapped.
        classhttp();
        classView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        start_time_view.setOnClickListener(this);
    }


    private void classhttp() {
        ClassevaluationApi.getInstance().getByClass(new ResponseRetrofitCallBack<List<ClassBean>>(this,
                true) {

            @Override
            public void onSuccess(List<ClassBean> beans) {
                Log.e("zzz","beans.size==="+beans.size());
                // The list is created on the first success and is then cleared and refilled, so a
                // later response replaces the earlier classes instead of appending to them.
                if (classBeans == null) {
                    classBeans = new ArrayList<>();
                }
                classBeans.clear();
                classBeans.addAll(beans);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.class_view) {
            // Before the class list has loaded (or after it failed) there is nothing to pick.
            if (classBeans == null) return;
            // Labels are rebuilt from the current classBeans on every tap, one per class in the
            // same order, each joining the grade name, the class name and the suffix 班.
            strings = new ArrayList<>();
            Log.e("zzz","classBeans.size==="+classBeans.size());
            for (int i = 0;i<classBeans.size();i++){
                String gradeName = classBeans.get(i).getGradeName();
                String name = classBeans.get(i).getName();
                clazzId = classBeans.get(i).getClazzId();
                Log.e("CLAZZIDDIDID",""+clazzId);
                strings.add(gradeName+name+"班");
            }

            OptionsPickerView pvOptions = new OptionsPickerBuilder(RecordFilterActivity.this, new OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 indexes strings and classBeans alike: the label and the class id are kept.
                    if (strings.isEmpty()) return;
                    txtClassRoom.setText(strings.get(options1));
                    clazzid = classBeans.get(options1).getClazzId() + "";

                }
            })
                    .build();
            pvOptions.setPicker(strings);
            pvOptions.show();
        } else if (view.getId() == R.id.end_time_view) {

            TimePickerView build = new TimePickerBuilder(RecordFilterActivity.this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The timestamp and its formatted text are stored only when the order check
                    // passes; on the toast the earlier value and label stay.
                    long time = date.getTime();
                    // Rejects an end earlier than a set start. With startTime 5000 and a pick of
                    // 3000 the toast shows, an equal value is accepted, and with no start set any
                    // end passes. The comparison uses full timestamps, not the day-only text.
                    if (startTime>time&&time!=0&&startTime!=0) {
                        ToastUtil.toastShort(RecordFilterActivity.this,"结束时间不能早于开始时间哦~");
                    }else {
                        endTime = time;
                        endTime1 = formatter.format(date);
                        txtEndTime.setText(endTime1);
                    }
                }
            }).build();
            build.show();
        } else if (view.getId() == R.id.start_time_view) {
            TimePickerView build = new TimePickerBuilder(RecordFilterActivity.this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    long time = date.getTime();
                    // Mirrors the end-date check. A start after a set end is refused, for example
                    // endTime 3000 with a pick of 5000, while an unset end lets any start through.
                    if (time>endTime&&endTime!=0&&time!=0) {
                        ToastUtil.toastShort(RecordFilterActivity.this,"结束时间不能早于开始时间哦~");
                    }else {
                        startTime = time;
                        startTime1 = formatter.format(date);
                        txtStartTime.setText(startTime1);
                    }
                }
            }).build();
            build.show();
        }

    }

    private void classroomhttp() {
        inquireParamBean = new InquireParamBean();
        inquireParamBean.setSdate(startTime1);
        inquireParamBean.setEdate(endTime1);
        inquireParamBean.setPage(page+"");
        inquireParamBean.setPageSize("10");
        inquireParamBean.setClazzId(clazzId+"");
        Log.e("1111111", inquireParamBean.toString());
        ClassevaluationApi.getInstance().getByInquire(inquireParamBean, new ResponseRetrofitCallBack<InquireBean>(this,
                true) {

            @Override
            public void onSuccess(InquireBean beans) {

                lists.add(beans);

                Log.e("listssssss", lists.toString());
                Intent intent = new Intent();
                intent.putExtra("bean",beans);
                setResult(1, intent);
                finish();
            }
        });
    }

}

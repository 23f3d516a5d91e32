/*
 * Lets the user pick filter conditions and returns them to the caller as the activity result.
 * These are a class, chosen as grade plus class from the list getClazz returns, and a start and an
 * end date. The class data is kept in three index-aligned lists. The date pickers stop the start
 * from falling after the end, and confirming needs at least one condition. The back button returns
 * result code 0.
 */
package com.sylevo.intelligentteach.moralevaluation;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.sylevo.intelligentteach.moralevaluation.api.MoralevaluationApi;
import com.sylevo.intelligentteach.moralevaluation.bean.QueryFilterBean;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;
import com.sylevo.intelligentteach.utils.StatusBarUtil;
import com.sylevo.intelligentteach.utils.ToastUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FilterActivity extends BaseActivity implements View.OnClickListener {
    private TextView txtclassroom;
    private TextView txtstart_time;
    private TextView txtend_time;
    OptionsPickerView pvOptions;
    /**
     * One formatter serves both the shown labels and the returned dates.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Stays null until a class is picked, and is returned as it stands.
     */
    private String clazzId;
    /**
     * Epoch milliseconds from the pickers. 0 means the date is not set.
     */
    private long startTime,endTime;

    /**
     * classRooms.get(i) holds the class names of grade classGrade.get(i), which is built from
     * queryFilterBeans.get(i). All three share indices.
     */
    private ArrayList<List<String>> classRooms = new ArrayList<>();
    private ArrayList<String> classGrade = new ArrayList<>();

    private CommonTitleBar titleBar;
    private ArrayList<QueryFilterBean>queryFilterBeans = new ArrayList<>();



    @Override
    protected int getLayoutResID() {
        return R.layout.filter_activity;
    }
    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setColor(FilterActivity.this, getResources().getColor(com.sylevo.intelligentteach.base.R.color.statusbar_color),0);
        titleBar = (CommonTitleBar) findViewById(R.id.titlebar);
        if (titleBar == null) {
            throw new IllegalStateException("The subclass of TitlebarActivity must contain a titlebar.");
        }
        titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A class counts as unset while its label still reads "请选择".
                if(startTime == 0 &&endTime == 0 && txtclassroom.getText().toString().trim().equals("请选择")){
                    ToastUtil.toastShort(FilterActivity.this,"至少选择一个筛选条件哦~");
                }else {
                    Intent intent = new Intent();
                    // An unset date is sent as Integer 0 and a set one as a "yyyy-MM-dd" String,
                    // so the caller receives either type.
                    intent.putExtra("startTime", startTime <=0?(Serializable) 0:(Serializable) formatter.format(startTime));
                    intent.putExtra("endTime",endTime <= 0? (Serializable) 0: (Serializable) formatter.format(endTime));
                    intent.putExtra("clazzId",clazzId);
                    setResult(RESULT_OK,intent);
                    finish();
                }


            }
        });
        titleBar.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0 is the value of RESULT_CANCELED.
                setResult(0);
                finish();
            }
        });


        // Starts the class fetch. Until it answers, the class picker has empty lists and its
        // callback returns early.
        httpFilter();
        LinearLayout class_view = (LinearLayout)findViewById(R.id.class_view);
        LinearLayout start_time_view = (LinearLayout)findViewById(R.id.start_time_view);
        LinearLayout end_time_view = (LinearLayout)findViewById(R.id.end_time_view);
        txtclassroom = (TextView) findViewById(R.id.txt_class_room);
        txtstart_time = (TextView) findViewById(R.id.txt_start_time);
        txtend_time = (TextView) findViewById(R.id.txt_end_time);
        class_view.setOnClickListener(this);
        start_time_view.setOnClickListener(this);
        end_time_view.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.class_view){
            setClazz();
        }else if(view.getId()==R.id.start_time_view){
            TimePickerView pvTime= new TimePickerBuilder(FilterActivity.this, new OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date, View v) {
                    long time = date.getTime();
                    // The new time is compared only when both ends are set and is stored only when
                    // accepted. On rejection the label keeps its old text.
                    if((time>endTime)&&endTime != 0&&time != 0){
                        ToastUtil.toastShort(FilterActivity.this,"结束时间不能早于开始时间哦~");
                    }else {
                        startTime = time;
                        txtstart_time.setText(formatter.format(date));
                    }

                }
            }).build();
            pvTime.show();
        }else if(view.getId() == R.id.end_time_view){
            TimePickerView pvTime= new TimePickerBuilder(FilterActivity.this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    long time = date.getTime();
                    // The same rule as for the start date: the new end time is rejected only when
                    // both dates are set and the start is later.
                    if((startTime>time)&&time != 0&&startTime != 0){
                        ToastUtil.toastShort(FilterActivity.this,"结束时间不能早于开始时间哦~");
                    }else {
                        endTime = time;
                        txtend_time.setText(formatter.format(date));
                    }
                }
            }).build();
            pvTime.show();
        }
    }

    private void setClazz() {

        // 通过OptionsPickerBuilder生成一个OptionsPickerView
        pvOptions = new OptionsPickerBuilder(FilterActivity.this, new OnOptionsSelectListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {


                //返回的分别是各级别的选中位置
                if (classRooms.isEmpty() || classRooms.get(options1).isEmpty()) {
                    return;
                }
                // The label is the grade name followed by the class name and "班".
                String tx = classGrade.get(options1) + classRooms.get(options1).get(option2)+"班";
                txtclassroom.setText(tx);
                // The same indices give the id of the picked class.
                clazzId = queryFilterBeans.get(options1).getClazzs().get(option2).getClazzId();

            }
        }).build();
        pvOptions.setPicker(classGrade, classRooms);//两级选择器
        pvOptions.show();
    }

    private void httpFilter() {
        MoralevaluationApi.getInstance().getClazz(new ResponseRetrofitCallBack<List<QueryFilterBean>>(FilterActivity.this,true) {

            @Override
            public void onSuccess(List<QueryFilterBean> queryFilterBeans1) {
                queryFilterBeans.addAll(queryFilterBeans1);

                // Builds one name list per grade, in server order, so picker positions map
                // straight back to queryFilterBeans.
                for (int i = 0; i < queryFilterBeans.size(); i++) {
                    classGrade.add(queryFilterBeans.get(i).getName());
                    List<QueryFilterBean.ClazzsBean> clazzsBeans = queryFilterBeans.get(i).getClazzs();
                    ArrayList<String>strings = new ArrayList<>();
                    for (int j = 0; j < clazzsBeans.size(); j++) {
                        strings.add(clazzsBeans.get(j).getName());
                    }
                    classRooms.add(strings);
                }
            }
        });
    }


}

/*
 * Shows salary items for one month. initView asks SalaryPresenter.getSalaryInfo for the current
 * month at startup, and again for any year and month picked through salary_time. Results arrive in
 * responseSalaryInfo, which clears mlist and salary_content and rebuilds one row per item, so rows
 * never pile up across months. The two password callbacks of SalaryPresenterImpl are left empty
 * here, since this screen only requests salary info.
 */
package com.sylevo.intelligentteach.salarycards;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.sylevo.intelligentteach.base.TitlebarActivity;
import com.sylevo.intelligentteach.bean.BaseEntity;
import com.sylevo.intelligentteach.salarycards.api.request.SalaryParam;
import com.sylevo.intelligentteach.salarycards.api.response.PwdBean;
import com.sylevo.intelligentteach.salarycards.api.response.SalaryBean;
import com.sylevo.intelligentteach.salarycards.presenter.SalaryPresenter;
import com.sylevo.intelligentteach.salarycards.presenter.impl.SalaryPresenterImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LuckyActivity extends TitlebarActivity implements SalaryPresenterImpl {
    SalaryPresenter salaryPresenter;
    /**
     * The "yyyy-MM" text serves both the on-screen label and the split into the year and month
     * request fields.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
    private LinearLayout salary_content;
    private RelativeLayout salary_time;
    private TextView txt_class, tvNoData;
    private ScrollView salary_scrollview;
    /**
     * Holds the latest result that the rows in salary_content are built from.
     */
    private List<SalaryBean> mlist = new ArrayList<>();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_lucky;
    }

    @Override
    public void initView() {
        super.initView();
        salaryPresenter = new SalaryPresenter(this, this);
        salary_content = (LinearLayout) findViewById(R.id.salary_content);
        salary_scrollview = (ScrollView) findViewById(R.id.salary_scrollview);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        salary_time = (RelativeLayout) findViewById(R.id.salary_time);
        txt_class = (TextView) findViewById(R.id.txt_class);
        salary_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setType enables only the first two picker columns, year and month.
                new TimePickerBuilder(LuckyActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // A date in March formats as "<year>-03", so the label becomes
                        // "<year>年03月" and the split gives the year and "03".
                        txt_class.setText(formatter.format(date).replace("-", "年") + "月");
                        String[] ss = formatter.format(date).split("-");
                        String year = ss[0];
                        String month = ss[1];
                        salaryPresenter.getSalaryInfo(new SalaryParam(year, month));
                    }
                }).setType(new boolean[]{true, true, false, false, false, false}).build().show();
            }
        });
        // Calendar.MONTH is zero-based, hence the +1. %02d pads the value to match the picker's
        // "MM" form, so month 3 is sent as "03" while the label shows "3月".
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        salaryPresenter.getSalaryInfo(new SalaryParam(year + "", String.format("%02d", month)));
        txt_class.setText(year + "年" + month + "月");

    }

    @Override
    public void responseSalaryInfo(List<SalaryBean> list) {
        // Old rows and items are dropped first, so a new month replaces the display rather than
        // adding to it.
        salary_content.removeAllViews();
        mlist.clear();
        mlist.addAll(list);
        // An empty result hides the scroll view and shows tvNoData instead.
        if (mlist.size() > 0) {
            salary_scrollview.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            initItemSalary();
        } else {
            salary_scrollview.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds one item_salary row per entry in mlist, showing the name with a colon and then the
     * value as text.
     */
    public void initItemSalary() {
        for (SalaryBean salaryBean : mlist) {
            // Inflating with a null parent ignores the row root's layout attributes; addView then
            // places the row in salary_content.
            View view = LayoutInflater.from(this).inflate(R.layout.item_salary, null);
            TextView txt_class = (TextView) view.findViewById(R.id.txt_class);
            TextView txt_info = (TextView) view.findViewById(R.id.txt_info);
            txt_class.setText(salaryBean.getName() + ":");
            txt_info.setText(salaryBean.getValue() + "");
            salary_content.addView(view);
        }

    }

    @Override
    public void initData() {
        super.initData();

    }

    /**
     * Unused on this screen, since it never requests a password check or change.
     */
    @Override
    public void responseSalaryPwd(PwdBean bean) {

    }

    @Override
    public void responseSetSalaryPwd(BaseEntity response) {

    }


}

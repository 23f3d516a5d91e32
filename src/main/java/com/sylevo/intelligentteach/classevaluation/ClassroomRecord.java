/*
 * Shows evaluation records page by page, ten per request, with pull-to-refresh and load-more.
 * initnet sends the current page plus the optional class and date filter, then either replaces or
 * extends data, which the adapter displays directly. The filter screen is opened with request code
 * 1; the start time, end time and class id it returns become the filter, and loading restarts at
 * page 1. Tapping a row passes that record, serialized, to RecordDetailsActivity.
 */
package com.sylevo.intelligentteach.classevaluation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sylevo.intelligentteach.base.BaseActivity;
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.classevaluation.adapter.InquireAdapter;
import com.sylevo.intelligentteach.classevaluation.api.ClassevaluationApi;
import com.sylevo.intelligentteach.classevaluation.bean.ClassSelectBean;
import com.sylevo.intelligentteach.classevaluation.bean.InquireBean;
import com.sylevo.intelligentteach.classevaluation.bean.InquireParamBean;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;
import com.sylevo.intelligentteach.utils.StatusBarUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassroomRecord extends BaseActivity {
    private CommonTitleBar titleBar;
    private TextView filter;
    private RecyclerView rvSelect;
    private List<ClassSelectBean> mSelectBeans = new ArrayList<>();
    /**
     * 1-based page of the newest request; each response is compared against it so outdated answers
     * can be dropped.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;
    private TextView tvNum;
    private InquireAdapter inquireAdapter;
    private ArrayList<InquireBean> inquireBeans;
    /**
     * The same list instance the adapter renders, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private ArrayList<InquireBean.ListBean> data;
    /**
     * The filter values stay null until the filter screen returns, and they are sent as they are.
     */
    private String startTime1;
    private String endTime1;
    private String clazzid;
    private TextView tvtv;

    @Override
    protected int getLayoutResID() {
        return R.layout.record_activity;
    }

    @Override
    public void initView() {
        super.initView();
        getSharedPreferences(this.getPackageName(), MODE_PRIVATE);
        StatusBarUtil.setColor(this, this.getResources().getColor(com.sylevo.intelligentteach.base.R.color.statusbar_color), 0);
        titleBar = findViewById(R.id.titlebar);
        if (titleBar == null) {
            throw new IllegalStateException("The subclass of TitlebarActivity must contain a titlebar.");
        }
        rvSelect = (RecyclerView) findViewById(R.id.record_recy);
        tvtv = (TextView) findViewById(R.id.record_tv);

        titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ClassroomRecord.this, RecordFilterActivity.class);
                // Request code 1 is the one onActivityResult matches.
                startActivityForResult(intent, 1);

            }
        });

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(this).setShowBezierWave(false));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                // The page is advanced before the request so that its response matches page and
                // gets appended.
                page += 1;
                initnet();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes the response clear data before adding to it.
                page = 1;
                initnet();
            }
        });
    }


    @Override
    public void initData() {
        super.initData();


        // data and the adapter are created here, so initData must run after initView has found
        // rvSelect.
        inquireBeans = new ArrayList<InquireBean>();
        data = new ArrayList<>();

        rvSelect.setLayoutManager(new LinearLayoutManager(this));
        rvSelect.setItemAnimator(new DefaultItemAnimator());
        inquireAdapter = new InquireAdapter(this, data);
        rvSelect.setAdapter(inquireAdapter);

        // The first load asks for page 1 with no filter set.
        initnet();


        //条目点击事件
        inquireAdapter.setOnItemClickListener(new InquireAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ClassroomRecord.this, RecordDetailsActivity.class);
                // position indexes data directly because the adapter was built on that same list.
                intent.putExtra("data", (Serializable) data.get(position));
                startActivity(intent);
            }
        });

    }

    private void initnet() {
        InquireParamBean inquireParamBean = new InquireParamBean();
        inquireParamBean.setPage(page + "");
        inquireParamBean.setPageSize("10");
        inquireParamBean.setClazzId(clazzid);
        inquireParamBean.setSdate(startTime1);
        inquireParamBean.setEdate(endTime1);
        inquireParamBean.setPage(page + "");
        inquireParamBean.setPageSize("10");
        // Captures the page this request is for, since page may change before the asynchronous
        // response returns.
        final int reqPage = page;
        ClassevaluationApi.getInstance().getByInquire(inquireParamBean, new ResponseRetrofitCallBack<InquireBean>(ClassroomRecord.this, true) {
            @Override
            public void onSuccess(InquireBean inquireBean) {
                // Outdated answer: if load-more asked for page 3 and a refresh then set page to 1,
                // reqPage 3 differs from page 1. Only the spinner started for page 3 is stopped,
                // and data stays untouched.
                if (reqPage != page) {
                    if (reqPage == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadmore();
                    }
                    return;
                }

                Log.e("INQUEIEBEAN", inquireBean.toString());

                // Shows the server's total record count, not the number loaded so far.
                tvtv.setText("共找到" + inquireBean.getTotal() + "条记录");
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) {
                    data.clear();
                }
                if (inquireBean != null && inquireBean.getList().size() > 0) {
                    data.addAll(inquireBean.getList());
                }
                inquireAdapter.notifyDataSetChanged();
                // Stops whichever indicator started this request: the header for page 1, the
                // footer for later pages.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }

        });

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the filter screen that carries an intent applies; the result code is not
        // checked.
        if (requestCode == 1 && data != null) {
            // Resetting page first makes the filtered response replace the list, and turns any
            // pending later-page response into an outdated one.
            page = 1;
            String start_time = data.getStringExtra("start_time");
            String end_time = data.getStringExtra("end_time");
            String class_id = data.getStringExtra("clazz_id");

            startTime1 = start_time;
            endTime1 = end_time;
            clazzid = class_id;

            initnet();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

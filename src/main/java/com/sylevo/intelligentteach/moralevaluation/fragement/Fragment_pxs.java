/*
 * Shows a paged, pull-to-refresh list of score records fetched through getInquireStudent, together
 * with a record count. Filter intents from FilterCallBackHelper set the time range and class, then
 * reload page 1. Pull-to-refresh and onResume also reset to page 1, while load-more moves to the
 * next page. Each response either replaces or extends the accumulated list and posts it to a
 * Handler that feeds the adapter. Tapping a row opens RecordingActivity with that row's record.
 * initData needs the RecyclerView that initView assigns.
 */
package com.sylevo.intelligentteach.moralevaluation.fragement;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sylevo.intelligentteach.base.BaseFragment;
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.moralevaluation.R;
import com.sylevo.intelligentteach.moralevaluation.RecordingActivity;
import com.sylevo.intelligentteach.moralevaluation.adapter.InquireStudentAdapter;
import com.sylevo.intelligentteach.moralevaluation.api.MoralevaluationApi;
import com.sylevo.intelligentteach.moralevaluation.bean.InquireStudentBean;
import com.sylevo.intelligentteach.moralevaluation.callback.FilterCallBackHelper;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Fragment_pxs extends BaseFragment {

    private RecyclerView pxs_recy;
    private InquireStudentAdapter addandSubAdapter;
    private TextView pxs_tv;
    private SmartRefreshLayout refreshLayout;
    /**
     * Rows accumulated across pages. Item clicks also index this list by position.
     */
    private ArrayList<InquireStudentBean.ListBean> inquireStudentBeans;
    private String startTime;
    private String endTime;
    private String clazzId;
    /**
     * Pages are numbered from 1. states stays 1 and is sent as a single-element array.
     */
    private int page = 1;
    private int states = 1;

    @Override
    protected int getLayoutResID() {
        return R.layout.pxs_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        // Registering here replaces any earlier listener on the singleton, so only the fragment
        // instance that registered last receives filter intents.
        FilterCallBackHelper.get().setOnFilterListener(new FilterCallBackHelper.OnFilterListener() {
            @Override
            public void filter(Intent intent) {
                startTime = intent.getStringExtra("startTime");
                endTime = intent.getStringExtra("endTime");
                clazzId = intent.getStringExtra("clazzId");
                // Resetting to page 1 makes the filtered results replace the list instead of being
                // appended to it.
                page = 1;
                initNet();
            }
        });

        inquireStudentBeans = new ArrayList<>();

        // The views are looked up through the activity, so they must already be in the activity's
        // view hierarchy when initView runs.
        refreshLayout = (SmartRefreshLayout) getActivity().findViewById(R.id.refreshLayout);
        pxs_tv = (TextView) getActivity().findViewById(R.id.pxs_tv);
        pxs_recy = (RecyclerView) getActivity().findViewById(R.id.pxs_recy);

        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()).setShowBezierWave(false));
        //设置 Footer 为球脉冲 样式
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is incremented before the request is sent.
                page++;
                initNet();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initNet();
            }
        });
    }

    private void initNet() {

        String param;

        // With no filter set, the clazzId, sdate and edate keys are left out. Once any one of them
        // is set, all three are sent, and unset ones become "". For example, clazzId "7" on page 2
        // gives {"page": "2","pageSize": "10", "clazzId": "7","sdate": "","edate": "","states":
        // ["1"]}. page and pageSize are sent as strings.
        if (clazzId == null && startTime == null && endTime == null) {
            param = "{\"page\": \"" + page + "\",\"pageSize\": \"" + 10 + "\", \"states\": [\"" + states + "\"]}";
        } else {
            param = "{\"page\": \"" + page + "\",\"pageSize\": \"" + 10 + "\", \"clazzId\": \"" +
                    (clazzId == null ? "" : clazzId) + "\",\"sdate\": \"" + (startTime == null ? "" : startTime) + "\",\"edate\": \"" +
                    (endTime == null ? "" : endTime) + "\",\"states\": [\"" + states + "\"]}";
        }

        Log.e("TAG", "initView: " + startTime + "|" + endTime + "|" + clazzId);
        MoralevaluationApi.getInstance().getInquireStudent(param, new ResponseRetrofitCallBack<InquireStudentBean>(getActivity(), false) {
            @Override
            public void onSuccess(InquireStudentBean inquireStudentBean) {
                // Both spinners are stopped, whichever gesture started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                pxs_tv.setText("共找到" + inquireStudentBean.getTotal() + "条记录");

                // The page value read here is the field at response time, not the value sent with
                // this request.
                if (page == 1) {
                    inquireStudentBeans.clear();
                }
                inquireStudentBeans.addAll(inquireStudentBean.getList());

                // The accumulated ArrayList travels to the Handler as a Serializable in a Bundle,
                // under message code 2.
                Message msg1 = new Message();
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("fileBeans", inquireStudentBeans);
                msg1.setData(bundle1);
                msg1.what = 2;
                handler.sendMessage(msg1);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    addandSubAdapter.setData(inquireStudentBeans);

                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    break;
                case 2:
                    // Message code 2 carries the full accumulated list, and the adapter is given
                    // that list as a whole.
                    Bundle bundle = msg.getData();
                    List fileBeans = (List) bundle.getSerializable("fileBeans");
                    addandSubAdapter.setData(fileBeans);
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume from page 1 using the current filter values.
        page = 1;
        initNet();
    }

    @Override
    public void initData() {
        super.initData();
        // This assumes initView has already assigned pxs_recy.
        pxs_recy.setLayoutManager(new LinearLayoutManager(getActivity()));
        addandSubAdapter = new InquireStudentAdapter(getActivity());
        pxs_recy.setAdapter(addandSubAdapter);
        addandSubAdapter.setOnItemClickListener(new InquireStudentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), RecordingActivity.class);
                // The position indexes inquireStudentBeans directly, so the adapter's rows must
                // stay in the same order as this list. The row is cast to Serializable so it can
                // travel as an Intent extra.
                intent.putExtra("inquireStudentBeans", (Serializable) inquireStudentBeans.get(position));
                startActivity(intent);
            }
        });
    }
}

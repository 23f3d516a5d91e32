/*
 * Lists groups and lets the user open one. initView wires the title bar so that actions 1 and 2
 * close the screen, asks the presenter for the group list, and attaches the adapter and click
 * handler. getGroupCaseList receives the reply and replaces the list. Tapping a row passes that
 * GroupCaseBean under "entity" to GroupDActivity, which reads it from that key.
 */
package com.sylevo.intelligentteach.stumanager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sylevo.intelligentteach.base.TitlebarActivity;
import com.sylevo.intelligentteach.bean.BaseEntity;
import com.sylevo.intelligentteach.stumanager.R;
import com.sylevo.intelligentteach.stumanager.adapter.ClassListAdapter;
import com.sylevo.intelligentteach.stumanager.bean.GroupCaseBean;
import com.sylevo.intelligentteach.stumanager.presenter.GroupManagerPresenter;
import com.sylevo.intelligentteach.stumanager.presenter.impl.GroupManagerPresenterImpl;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;
import com.sylevo.intelligentteach.utils.ActivityHelper;
import com.sylevo.intelligentteach.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupMActivity extends TitlebarActivity implements AdapterView.OnItemClickListener, GroupManagerPresenterImpl {

    protected ListView group_list;
    /**
     * Filled only by getGroupCaseList, so every entry is a GroupCaseBean, which GroupDActivity
     * casts it back to.
     */
    ArrayList<BaseEntity> entities = new ArrayList<>();
    private ClassListAdapter adapter;
    private GroupManagerPresenter presenter;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_group;
    }

    @Override
    public void initView() {
        super.initView();
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2 || action == 1) {
                    finish();
                }
            }
        });

        presenter = new GroupManagerPresenter(this, this);
        group_list = (ListView) findViewById(R.id.group_list);
        presenter.getGroupCaseList("11", true);
        adapter = new ClassListAdapter(this, 0, entities);
        group_list.setAdapter(adapter);
        group_list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Bundle b = new Bundle();
        // The key must stay "entity", since GroupDActivity reads that extra and casts it to
        // GroupCaseBean.
        b.putSerializable("entity", entities.get(i));
        ActivityHelper.jumpToActivityWithBundle(GroupMActivity.this, GroupDActivity.class, b);
    }


    @Override
    public void getGroupCaseList(List<GroupCaseBean> data) {
        LogUtil.e(getClass().getName(),""+data.size());
        // Clearing first means a repeated reply replaces the list instead of adding to it.
        entities.clear();
        entities.addAll(data);
        adapter.setmList(entities);
    }
}

/*
 * Shows the members of one group. It receives the group as a GroupCaseBean under the "entity"
 * extra, as GroupMActivity sends it, shows its class and name, and asks the presenter for the
 * member list by the group's id. The presenter's reply arrives in getGroupCaseDetail, which
 * replaces the list and the count. Tapping a row opens SelectGroupMemberActivity for a result, and
 * any return with request code 2 reloads the list.
 */
package com.sylevo.intelligentteach.stumanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylevo.intelligentteach.base.TitlebarActivity;
import com.sylevo.intelligentteach.bean.BaseEntity;
import com.sylevo.intelligentteach.stumanager.R;
import com.sylevo.intelligentteach.stumanager.adapter.GroupListAdapter;
import com.sylevo.intelligentteach.stumanager.bean.GroupCaseBean;
import com.sylevo.intelligentteach.stumanager.bean.GroupDetailBean;
import com.sylevo.intelligentteach.stumanager.presenter.GroupDetailPresenter;
import com.sylevo.intelligentteach.stumanager.presenter.impl.GroupDetailPresenterImpl;
import com.sylevo.intelligentteach.utils.ActivityHelper;
import com.sylevo.intelligentteach.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupDActivity extends TitlebarActivity implements AdapterView.OnItemClickListener, GroupDetailPresenterImpl {

    private ListView group_list;
    private TextView txt_class, txt_name, txt_num;
    ArrayList<BaseEntity> entities = new ArrayList<>();
    private GroupListAdapter adapter;
    /**
     * Kept from initData so that onActivityResult can reload with the same id.
     */
    private GroupCaseBean groupCaseBean;

    private GroupDetailPresenter presenter;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_groupd;
    }

    @Override
    public void initView() {
        super.initView();
        group_list = (ListView) findViewById(R.id.group_list);
        txt_class = (TextView) findViewById(R.id.txt_class);
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_num = (TextView) findViewById(R.id.txt_num);
        // Created here because initData calls it, so initData needs initView to have run first.
        presenter = new GroupDetailPresenter(this,this);
        adapter = new GroupListAdapter(this, entities);
        group_list.setAdapter(adapter);
        group_list.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The "entity" extra is required; without it groupCaseBean is null and the next line
        // throws.
        groupCaseBean = (GroupCaseBean) getIntent().getSerializableExtra("entity");
        presenter.getGroupCaseList(groupCaseBean.getId());
        txt_class.setText(groupCaseBean.getClazz());
        txt_name.setText(groupCaseBean.getName());
        mTitlebar.setTitleText(groupCaseBean.getClazz() + groupCaseBean.getName());
    }

    @Override
    public void getGroupCaseDetail(List<GroupDetailBean> data) {
        LogUtil.e("返回数据", "" + data.size());
        entities.clear();
        entities.addAll(data);
        adapter.setmList(entities);
        txt_num.setText(entities.size() + "个");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Bundle b = new Bundle();
        // Passes the tapped entry under "group" with request code 2, which onActivityResult
        // checks.
        b.putSerializable("group", entities.get(i));
        ActivityHelper.jumpActivityResultWithBundle(GroupDActivity.this, SelectGroupMemberActivity.class, b, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any result code, including a cancelled return.
        if (requestCode == 2) {
            presenter.getGroupCaseList(groupCaseBean.getId());
        }
    }
}

/*
 * Shows one tab of the picker for a group's members, and the title argument chooses the mode. With
 * the "已选" title the list shows only the current members, and tapping one removes it. Any other
 * title lists every candidate with the current members marked, and tapping toggles membership.
 * setArguments must supply title and group first. initView then creates the presenter and asks for
 * the member lists, and the presenter calls getGroupSelUser to refill the list. After an add or a
 * delete, the presenter callback fetches the lists again, so the screen follows the server's state
 * rather than updating itself locally.
 */
package com.sylevo.intelligentteach.stumanager.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import com.sylevo.intelligentteach.base.BaseFragment;
import com.sylevo.intelligentteach.bean.BaseEntity;
import com.sylevo.intelligentteach.stumanager.R;
import com.sylevo.intelligentteach.stumanager.adapter.MemberListAdapter;
import com.sylevo.intelligentteach.stumanager.bean.GroupDetailBean;
import com.sylevo.intelligentteach.stumanager.bean.GroupMemberBean;
import com.sylevo.intelligentteach.stumanager.bean.SelMemberBean;
import com.sylevo.intelligentteach.stumanager.presenter.GroupMemberPresenter;
import com.sylevo.intelligentteach.stumanager.presenter.impl.GroupMemberPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class SelectMemberFragment extends BaseFragment implements MemberListAdapter.SelectMemberClick, GroupMemberPresenterImpl {
    private ListView member_list;
    private MemberListAdapter adapter;
    private GroupDetailBean group;
    private String title = "";
    private GroupMemberPresenter presenter;

   /**
    * These two lists are the ones handed to the adapter. They are cleared and refilled in place,
    * never replaced.
    */
   ArrayList<BaseEntity>sels=new ArrayList<>();
    ArrayList<BaseEntity> all=new ArrayList<>();
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // title and group are read here because initView depends on both. A missing "title" key
        // makes title null instead of the "" default.
        title=args.getString("title");
        group= (GroupDetailBean) args.getSerializable("group");
    }

    public void query() {
        // Fetches the lists again on request. It does nothing until initView has created the
        // presenter.
        if(presenter != null)
            presenter.getGroupMemberList(group.getId());
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_selectm;
    }

    @Override
    public void initView() {
        super.initView();
        presenter = new GroupMemberPresenter(getActivity(), this);
        presenter.getGroupMemberList(group.getId());
        member_list = getView().findViewById(R.id.member_list);
        // The tab mode is fixed when the view is built; only the "已选" title gives the
        // selected-only adapter, and every other title falls to the full list.
        if (title.equals("已选")) {
            adapter = new MemberListAdapter(getActivity(),sels,MemberListAdapter.MEMBER_GROUP_SELECT);
            adapter.setSelectMemberClick(this);
        } else {
            adapter = new MemberListAdapter(getActivity(), all,MemberListAdapter.MEMBER_GROUP_OTHER);
            adapter.setSelectMemberClick(this);
        }
        member_list.setAdapter(adapter);
        adapter.setGroup(group);
    }

    @Override
    public void getGroupSelUser(SelMemberBean selUser) {
        // The same response feeds both tabs. For example, with all = [u1, u2, u3] and sels = [u2],
        // the "已选" tab shows [u2], while the other tab shows all three with u2 marked.
        if (title.equals("已选")) {
            sels.clear();
            sels.addAll(selUser.getSels());
            adapter.setmList(sels);
        } else {
            all.clear();
            all.addAll(checkMemberData(selUser.getAll(),selUser.getSels()));
            adapter.setmList(all);
        }
    }

    @Override
    public void deleteGroupUser() {
        presenter.getGroupMemberList(group.getId());
    }

    @Override
    public void addGroupUser() {
        presenter.getGroupMemberList(group.getId());
    }

    /**
     * Marks each entry of list whose usersId matches any entry of list1, comparing every pair of
     * entries. It changes the beans in list itself and returns that same list, and it never clears
     * a flag that is already true.
     */
    public List<GroupMemberBean>  checkMemberData(List<GroupMemberBean> list, List<GroupMemberBean>list1) {
        for (int i = 0; i < list.size(); i++) {
            for (int k = 0; k < list1.size(); k++) {
                GroupMemberBean bean = list1.get(k);
                if (list.get(i).getUsersId().equals(bean.getUsersId())) {
                    list.get(i).setSelect(true);
                }
            }
        }
        return list;
    }
    @Override
    public void onSelectMember(int type) {
        if (title.equals("已选")) {
            presenter.deleteGroupMember(new String[]{((GroupMemberBean) sels.get(type)).getId() + ""});
        } else {
            if (((GroupMemberBean) all.get(type)).isSelect()) {
                presenter.deleteGroupMember(new String[]{((GroupMemberBean) all.get(type)).getId() + ""});
            } else {
                presenter.addGroupMember(new String[]{((GroupMemberBean) all.get(type)).getUsersId() + ""}, group.getId());
            }
        }
    }
}

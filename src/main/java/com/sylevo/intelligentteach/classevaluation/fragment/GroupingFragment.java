/*
 * Shows a course's students in groups and lets the user select or deselect a whole group at once,
 * keeping the shared SelectMemberData in step. initData builds the list adapter over
 * groupingStudentBeans and calls grouping(), which fetches the grouping plans for id_2 and then
 * calls groupingstudent() with the first plan's id. That second response refills the groups, marks
 * a group selected when SelectMemberData already has all its members selected, and redraws. A
 * click toggles one group, then writes the members of every selected group as selected and the
 * members of a group just turned off as unselected.
 */
package com.sylevo.intelligentteach.classevaluation.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylevo.intelligentteach.base.BaseFragment;
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.classevaluation.R;
import com.sylevo.intelligentteach.classevaluation.adapter.GroupingAdapter;
import com.sylevo.intelligentteach.classevaluation.api.ClassevaluationApi;
import com.sylevo.intelligentteach.classevaluation.api.SelectMemberData;
import com.sylevo.intelligentteach.classevaluation.bean.GroupingBean;
import com.sylevo.intelligentteach.classevaluation.bean.GroupingParamBean;
import com.sylevo.intelligentteach.classevaluation.bean.GroupingStudentBean;
import com.sylevo.intelligentteach.classevaluation.bean.GroupingStudentParamBean;
import com.sylevo.intelligentteach.classevaluation.bean.MemberBean;
import com.sylevo.intelligentteach.utils.LogUtil;
import com.luck.picture.lib.decoration.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class GroupingFragment extends BaseFragment {
  private GroupingAdapter mAdapter;
  private ArrayList<GroupingBean> seatBeans = new ArrayList<>();
  private List<GroupingStudentBean.UsersBean> usersBeans = new ArrayList<>();
  /**
   * Members of the group that a click has just turned off; empty when the click turned a group on.
   */
  private List<GroupingStudentBean.UsersBean> closeBeans = new ArrayList<>();
  /**
   * Backs the adapter, so responses clear and refill this same list instead of replacing it.
   */
  private List<GroupingStudentBean> groupingStudentBeans = new ArrayList<>();
  private String typeId;
  private String id_2;

  public GroupingFragment(String id_2) {
    this.id_2 = id_2;
  }

  @Override
  protected int getLayoutResID() {
    return R.layout.seat_fragment;
  }

  @Override
  public void initView() {
    super.initView();
    // The list is looked up in the activity's view hierarchy; initData uses it, so this must have
    // run first.
    mRvGroup = (RecyclerView) getActivity().findViewById(R.id.grouping_re);
  }

  RecyclerView mRvGroup;

  /**
   * A null bundle does nothing; a refresh value equal to "refresh" reloads the plans and then the
   * groups.
   */
  @Override
  public void setArguments(@Nullable Bundle args) {
    super.setArguments(args);
    if (args == null) {
      return;
    }
    String s = args.getString("refresh");
    if ("refresh".equals(s)) {
      grouping();
    }
  }

  @Override
  public void initData() {
    super.initData();
    mAdapter = new GroupingAdapter(groupingStudentBeans);
    mRvGroup.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRvGroup.setItemAnimator(new DefaultItemAnimator());
    mRvGroup.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.black)));
    mRvGroup.setAdapter(mAdapter);
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Worked case: groups A {s1, s2} and B {s3} are both selected and A is clicked. A turns
        // off, closeBeans gets s1 and s2, and usersBeans gets only s3, so getSelectId marks s3
        // selected and s1 and s2 unselected.
        usersBeans.clear();
        closeBeans.clear();
        groupingStudentBeans.get(position).setSelected(!groupingStudentBeans.get(position).isSelected());
        if (!groupingStudentBeans.get(position).isSelected()) {
          closeBeans.addAll(groupingStudentBeans.get(position).getUsers());
        }
        for (GroupingStudentBean bean : groupingStudentBeans) {
          if (bean.isSelected()) {
            usersBeans.addAll(bean.getUsers());
          }
        }
        getSelectId(true);
        mAdapter.notifyItemChanged(position);
      }
    });
    grouping();
  }


  private void grouping() {
    GroupingParamBean bean = new GroupingParamBean();
    bean.setCourseId(id_2);
    ClassevaluationApi.getInstance().getGrouping(bean, new ResponseRetrofitCallBack<List<GroupingBean>>(getActivity(), false) {
      @Override
      public void onSuccess(List<GroupingBean> data) {
        LogUtil.e("分组方案", ClassevaluationApi.reqParams(data));
        seatBeans.clear();
        seatBeans.addAll(data);
        // With an empty plan list, typeId keeps its earlier value, which is null on first load,
        // and the student request below is still made with it.
        if (seatBeans.size() > 0) {
          typeId = seatBeans.get(0).getId();
        }
        groupingstudent(typeId);
      }
    });
  }

  /**
   * A group counts as selected only if every member is selected; a group with no members passes
   * initMemberData and is marked selected.
   */
  public void initGroupData() {
    for (int i = 0; i < groupingStudentBeans.size(); i++) {
      if (!initMemberData(groupingStudentBeans.get(i).getUsers())) {
        groupingStudentBeans.get(i).setSelected(false);
      } else {
        groupingStudentBeans.get(i).setSelected(true);
      }
    }

  }

  /**
   * Sets a user's flag when a selected MemberBean has the same id, but never clears a flag, then
   * returns false at the first unselected user. The parameter hides the field of the same name, so
   * only the passed list changes.
   */
  public boolean initMemberData(List<GroupingStudentBean.UsersBean> usersBeans) {
    for (int i = 0; i < usersBeans.size(); i++) {
      for (MemberBean bean : SelectMemberData.selectMember) {
        if (usersBeans.get(i).getUsersId().equals(bean.getId()) && bean.isSelect()) {
          usersBeans.get(i).setSelect(true);
        }
      }
    }
    for (int i = 0; i < usersBeans.size(); i++) {
      if (!usersBeans.get(i).isSelect()) {
        return false;
      }
    }
    return true;
  }

  private void groupingstudent(String typeId) {
    GroupingStudentParamBean bean = new GroupingStudentParamBean();
    bean.setTypeId(typeId);
    ClassevaluationApi.getInstance().getGroupingStudent(bean, new ResponseRetrofitCallBack<List<GroupingStudentBean>>(getActivity(), false) {
      @Override
      public void onSuccess(List<GroupingStudentBean> data) {
        groupingStudentBeans.clear();
        groupingStudentBeans.addAll(data);
        // Selection is restored before notifyDataSetChanged so the redraw shows it.
        initGroupData();
        mAdapter.notifyDataSetChanged();
      }
    });
  }

  /**
   * Users in usersBeans get isSelect, and closeBeans users are always set unselected afterwards,
   * so a user in both lists ends unselected.
   */
  private void getSelectId(boolean isSelect) {
    for (GroupingStudentBean.UsersBean bean : usersBeans) {
      SelectMemberData.setSelected(bean.getUsersId(), isSelect);
    }
    for (GroupingStudentBean.UsersBean bean : closeBeans) {
      SelectMemberData.setSelected(bean.getUsersId(), false);
    }
  }
}

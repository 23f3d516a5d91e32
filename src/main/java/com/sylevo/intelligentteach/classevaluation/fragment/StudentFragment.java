/*
 * Lists a course's students and lets each one be selected or deselected on its own, mirroring
 * every change into the shared SelectMemberData. initData builds the adapter over studentBeans and
 * calls getStudentList(id_2). Each response refills that list in place, restores selection from
 * SelectMemberData and redraws. A bundle with refresh set to "refresh" reloads the list.
 */
package com.sylevo.intelligentteach.classevaluation.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.sylevo.intelligentteach.classevaluation.adapter.GroupStudentAdapter;
import com.sylevo.intelligentteach.classevaluation.api.ClassevaluationApi;
import com.sylevo.intelligentteach.classevaluation.api.SelectMemberData;
import com.sylevo.intelligentteach.classevaluation.bean.MemberBean;
import com.sylevo.intelligentteach.classevaluation.bean.StudentBean;
import com.sylevo.intelligentteach.classevaluation.bean.StudentParamBean;
import com.luck.picture.lib.decoration.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class StudentFragment extends BaseFragment {
  private GroupStudentAdapter mAdapter;
  private List<StudentBean> studentBeans = new ArrayList<>();
  /**
   * Id of the first loaded student; the adapter only gets the value this held when initData built
   * it, because later assignments do not reach the adapter.
   */
  private String studentid;
  private String id_2;

  public StudentFragment(String id_2) {
    this.id_2 = id_2;

  }

  @Override
  public void setArguments(@Nullable Bundle args) {
    super.setArguments(args);
    if (args == null) {
      return;
    }
    String s = args.getString("refresh");
    if ("refresh".equals(s)) {
      getStudentList(id_2);
    }
  }

  @Override
  protected int getLayoutResID() {
    return R.layout.student_fragment;
  }

  @Override
  public void initView() {
    super.initView();
    // Looked up in the activity's views; initData relies on it being set.
    mRvStudent = (RecyclerView) getActivity().findViewById(R.id.student_rv_group);

  }

  RecyclerView mRvStudent;


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void initData() {
    super.initData();
    mAdapter = new GroupStudentAdapter(getActivity(), studentBeans, studentid);
    mRvStudent.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRvStudent.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.default_list_third_content)));
    mRvStudent.setItemAnimator(new DefaultItemAnimator());
    mRvStudent.setAdapter(mAdapter);
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!studentBeans.get(position).isSelected()) {
          studentBeans.get(position).setSelected(true);
          SelectMemberData.setSelected(studentBeans.get(position).getUsersId(),true);
        }else {
          studentBeans.get(position).setSelected(false);
          SelectMemberData.setSelected(studentBeans.get(position).getUsersId(),false);
        }
        mAdapter.notifyItemChanged(position);
      }
    });
    getStudentList(id_2);
  }

  /**
   * @param courseId 获取学生列表
   */
  private void getStudentList(String courseId) {
    StudentParamBean paramBean = new StudentParamBean();
    paramBean.setCourseId(courseId);
    ClassevaluationApi.getInstance().getStudent(paramBean, new ResponseRetrofitCallBack<List<StudentBean>>(getActivity(), true) {
      @Override
      public void onSuccess(List<StudentBean> data) {
        if (data != null) {
          studentBeans.clear();
          studentBeans.addAll(data);
          initStudentData();
          if (!studentBeans.isEmpty()) {
            studentid = studentBeans.get(0).getUsersId();
          }
        }
        mAdapter.notifyDataSetChanged();
      }
    });
  }


  /**
   * Sets a student selected when a selected MemberBean has the same usersId; it never clears a
   * flag, so students with no match keep their current state.
   */
  public void initStudentData() {
    for (int i = 0; i < studentBeans.size(); i++) {

      for (MemberBean bean : SelectMemberData.selectMember) {
        if (studentBeans.get(i).getUsersId().equals(bean.getId()) && bean.isSelect()) {
          studentBeans.get(i).setSelected(true);
        }
      }
    }
  }


}

/*
 * Draws the students of a course's first seat plan as a grid and feeds seat selection into the
 * shared SelectMemberData. initView wires the table to an adapter over content and calls
 * getSeatList(), which fetches the plans for id_2 and then calls getSeatMember() with the first
 * plan's id. That response refills seatstudentBeans. initContent then seeds SelectMemberData on
 * first load, restores each student's flag from it and rebuilds content column by column, after
 * which a new TableAdapter is set. Every seat click pushes all students' flags back into
 * SelectMemberData.
 */
package com.sylevo.intelligentteach.classevaluation.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sylevo.intelligentteach.base.BaseFragment;
import com.sylevo.intelligentteach.bean.BaseEntity;
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.classevaluation.R;
import com.sylevo.intelligentteach.classevaluation.api.ClassevaluationApi;
import com.sylevo.intelligentteach.classevaluation.api.SelectMemberData;
import com.sylevo.intelligentteach.classevaluation.bean.MemberBean;
import com.sylevo.intelligentteach.classevaluation.bean.SeatBean;
import com.sylevo.intelligentteach.classevaluation.bean.SeatParamBean;
import com.sylevo.intelligentteach.classevaluation.bean.SeatStudentParamBean;
import com.sylevo.intelligentteach.classevaluation.bean.SeatstudentBean;
import com.sylevo.intelligentteach.widget.tableLayout.SeatClickListener;
import com.sylevo.intelligentteach.widget.tableLayout.TableAdapter;
import com.sylevo.intelligentteach.widget.tableLayout.TableLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SeatsFragment extends BaseFragment implements SeatClickListener {
  private TableLayout seat_form;
  private TableAdapter adapter;
  /**
   * Grid cells indexed as content[column][row], one inner list per column of the first plan.
   */
  private List<List<BaseEntity>> content = new ArrayList<>();
  private ArrayList<SeatBean> seatBeans = new ArrayList<>();
  private List<SeatstudentBean> seatstudentBeans = new ArrayList<>();
  /**
   * Id of the first seat plan; it is set to 1 when there is none, though nothing is requested
   * then.
   */
  private int seatId;
  private String id_2;

  public SeatsFragment(String id_2) {
    this.id_2 = id_2;
  }

  @Override
  protected int getLayoutResID() {
    return R.layout.grouping_fragment;
  }

  @Override
  public void setArguments(@Nullable Bundle args) {
    super.setArguments(args);
    if (args == null) {
      return;
    }
    String s = args.getString("refresh");
    if ("refresh".equals(s)) {
      getSeatList();
    }
  }

  @Override
  public void initView() {
    super.initView();
    seat_form = (TableLayout) getActivity().findViewById(R.id.seat_form);
    seat_form.setClickListener(this);
    adapter = new TableAdapter(content);
    seat_form.setAdapter(adapter);
    getSeatList();
  }


  /**
   * 获取所有座位列表
   */
  private void getSeatList() {
    SeatParamBean bean = new SeatParamBean();
    bean.setCourseId(id_2);
    ClassevaluationApi.getInstance().getSeat(bean, new ResponseRetrofitCallBack<List<SeatBean>>(getActivity(), false) {
      @Override
      public void onSuccess(List<SeatBean> data) {
        // A new list replaces the field on each response, so other holders of the old list do not
        // see the new plans.
        seatBeans = new ArrayList<>();
        seatBeans.clear();
        seatBeans.addAll(data);
        if (seatBeans != null && seatBeans.size() > 0) {
          // The id of the first seat plan is used. If there is no plan, the table is emptied and no
          // students are requested.
          seatId = seatBeans.get(0).getId();
        } else {
          seatId = 1;
          if (seatstudentBeans != null) {
            seatstudentBeans.clear();
          }
          content.clear();
          // A new adapter over the emptied content makes the table draw no seats.
          adapter = new TableAdapter(content);
          seat_form.setAdapter(adapter);
          return;
        }
        getSeatMember(seatId + "");
      }
    });
  }

  /**
   * The row, column and seat list are ignored; each click resyncs every student's current flag.
   */
  @Override
  public void clickItem(int row, int col, List<com.sylevo.intelligentteach.bean.SeatBean> seatBeans) {
    setSelectId();
  }

  /**
   * Each student falls into exactly one of the two lists, so it is written once, as either
   * selected or unselected.
   */
  private void setSelectId() {
    List<SeatstudentBean> selectUser = getAllSelectUser(true);
    for (SeatstudentBean bean : selectUser) {
      SelectMemberData.setSelected(bean.getUsersId(), true);
    }
    List<SeatstudentBean> closeSelectUser = getAllSelectUser(false);
    for (SeatstudentBean bean : closeSelectUser) {
      SelectMemberData.setSelected(bean.getUsersId(), false);
    }
  }

  /**
   * 获取座位上的学生信息
   */
  private void getSeatMember(String seatId) {
    SeatStudentParamBean bean = new SeatStudentParamBean();
    bean.setSeatId(seatId);
    ClassevaluationApi.getInstance().getSeatStudent(bean, new ResponseRetrofitCallBack<List<SeatstudentBean>>(getActivity(), false) {
      @Override
      public void onSuccess(List<SeatstudentBean> data) {
        if (seatstudentBeans == null) {
          seatstudentBeans = new ArrayList<>();
        } else {
          seatstudentBeans.clear();
        }
        seatstudentBeans.addAll(data);
        initContent();
        // A new adapter is set because initContent rebuilt content in place.
        adapter = new TableAdapter(content);
        seat_form.setAdapter(adapter);
      }
    });

  }

  /**
   * 回显学生选中状态
   */
  public void initStudentData() {
    for (int i = 0; i < seatstudentBeans.size(); i++) {
      SeatstudentBean seatstudentBean = seatstudentBeans.get(i);
      for (MemberBean bean : SelectMemberData.selectMember) {
        if (seatstudentBean.getUsersId().equals(bean.getId()) && bean.isSelect()) {
          seatstudentBeans.get(i).setSelect(true);
        }
      }
    }
  }

  @Override
  public void initData() {
    super.initData();
  }

  private void initContent() {
    //首次加载时初始化成员列表，默认未选中
    if (SelectMemberData.selectMember.size() == 0) {
      for (SeatstudentBean bean : seatstudentBeans) {
        SelectMemberData.selectMember.add(new MemberBean(bean.getUsersId(), bean.getUsername(), false));
      }
    }
    initStudentData();
    content.clear();
    // Without a plan the grid stays empty, but the flags above have already been restored.
    if (seatBeans.isEmpty()) {
      return;
    }
    // The column count here and the row count in getCols both come from the first plan only.
    for (int i = 0; i < seatBeans.get(0).getCols(); i++) {
      content.add(getCols(i));
    }
  }

  /**
   * 对列数据转二维数组
   */
  public List<BaseEntity> getCols(int i) {
    List<SeatstudentBean> resultBean = new ArrayList<>();
    List<BaseEntity> tempBeans = new ArrayList<>();
    for (BaseEntity entity : seatstudentBeans) {
      SeatstudentBean bean = (SeatstudentBean) entity;
      if (Integer.parseInt(bean.getCol()) - 1 == i) {
        resultBean.add(bean);
      }
    }
    for (int j = 0; j < seatBeans.get(0).getRows(); j++) {
      if (isUser(resultBean, j) != null) {
        SeatstudentBean seatstudentBean = isUser(resultBean, j);
        if (seatstudentBean.isSelect()) {
          seatstudentBean.setSelect(true);
        } else {
          seatstudentBean.setSelect(false);

        }
        // The seat label is built from the bean's own column and row strings, as column/row.
        seatstudentBean.setSeat(seatstudentBean.getCol() + "/" + seatstudentBean.getRow());
        tempBeans.add(seatstudentBean);
      } else {
        SeatstudentBean studentBean = new SeatstudentBean("请选择", (i + 1) + "/" + (j + 1), "");
        studentBean.setSelect(false);
        tempBeans.add(studentBean);
      }
    }

    return tempBeans;
  }

  /**
   * Returns the first student whose 1-based row equals row + 1, whose id is nonzero and whose
   * column fits the plan's column count, or null. If two students share a cell, only the first in
   * the list is shown.
   */
  public SeatstudentBean isUser(List<SeatstudentBean> resultBean, int row) {
    for (SeatstudentBean bean : resultBean) {
      if ((Integer.parseInt(bean.getRow()) - 1 == row) && bean.getId() != 0 && Integer.parseInt(bean.getCol()) <= seatBeans.get(0).getCols()) {
        return bean;
      }
    }
    return null;
  }

  /**
   * 获取选择和未选择
   */
  public List<SeatstudentBean> getAllSelectUser(boolean isSelect) {
    List<SeatstudentBean> selectBeans = new ArrayList<>();
    List<SeatstudentBean> noSelectBeans = new ArrayList<>();
    for (int i = 0; i < seatstudentBeans.size(); i++) {
      if (seatstudentBeans.get(i).isSelect()) {
        selectBeans.add(seatstudentBeans.get(i));
      } else {
        noSelectBeans.add(seatstudentBeans.get(i));
      }
    }
    if (isSelect) {
      return selectBeans;
    } else {
      return noSelectBeans;
    }
  }

  /**
   * Keeps the caller's list itself, so a later getSeatMember clears and refills that same list.
   */
  public void setData(List<SeatstudentBean> data) {
    this.seatstudentBeans = data;
  }
}

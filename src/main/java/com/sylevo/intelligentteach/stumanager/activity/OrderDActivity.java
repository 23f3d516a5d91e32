/*
 * Shows one seat case as a grid of seats and lets each seat be filled or cleared. The seat case
 * arrives in the intent under "entity", and its id is used to ask the presenter for the seated
 * members, which come back through getSeatCaseDetail. That list is regrouped into one list per
 * column by initContent and getCols, and a new TableAdapter is given to the table. Tapping a seat
 * opens SelectMemberActivity for result with request code 1, and any return with that code reloads
 * the seat list.
 */
package com.sylevo.intelligentteach.stumanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.sylevo.intelligentteach.base.TitlebarActivity;
import com.sylevo.intelligentteach.bean.BaseEntity;
import com.sylevo.intelligentteach.bean.SeatBean;
import com.sylevo.intelligentteach.stumanager.R;
import com.sylevo.intelligentteach.stumanager.bean.SeatCaseBean;
import com.sylevo.intelligentteach.stumanager.bean.SeatDetailBean;
import com.sylevo.intelligentteach.stumanager.presenter.SeatDetailPresenter;
import com.sylevo.intelligentteach.stumanager.presenter.impl.SeatDetailPresenterImpl;
import com.sylevo.intelligentteach.utils.ActivityHelper;
import com.sylevo.intelligentteach.widget.tableLayout.SeatClickListener;
import com.sylevo.intelligentteach.widget.tableLayout.TableAdapter;
import com.sylevo.intelligentteach.widget.tableLayout.TableLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderDActivity extends TitlebarActivity implements SeatClickListener, SeatDetailPresenterImpl {

    private TextView txt_class;
    private TextView txt_info;
    private TableLayout seat_form;
    private TableAdapter adapter;
    /**
     * Outer list holds one entry per column, and each inner list holds one entity per row of that
     * column.
     */
    List<List<BaseEntity>> content = new ArrayList<>();
    private SeatCaseBean seatCaseBean;
    private SeatDetailPresenter presenter;
    /**
     * Raw seat members from the last presenter callback, all expected to be SeatDetailBean.
     */
    ArrayList<BaseEntity> entities=new ArrayList<>();
    /**
     * Zero-based column and row of the last tapped seat, set in clickItem.
     */
    int lines;
    int rows;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_orderd;
    }

    @Override
    public void initView() {
        super.initView();
        seat_form = (TableLayout) findViewById(R.id.seat_form);
        txt_info = (TextView) findViewById(R.id.txt_info);
        txt_class = (TextView) findViewById(R.id.txt_class);
        seat_form.setClickListener(this);
        presenter = new SeatDetailPresenter(this, this);
        adapter = new TableAdapter(content);
        seat_form.setAdapter(adapter);
    }

    /**
     * Clears first so a reload replaces the grid instead of adding columns after the old ones.
     */
    private void initContent() {
        content.clear();
        for (int i = 0; i < seatCaseBean.getCols(); i++) {
           content.add(getCols(i));
         }

    }

    /**
     * Builds one column of the grid from entities, with exactly getRows() entries. Members whose
     * getCol() minus one equals col are collected first. Then for each zero-based row i an
     * occupant is marked selected and labelled "col/row", otherwise a "请选择" placeholder is added.
     * For example, col 0 with nothing at row index 2 yields a placeholder labelled "1/3".
     */
    public List<BaseEntity> getCols(int col) {
        List<SeatDetailBean> list = new ArrayList<>();
        List<BaseEntity> list1 = new ArrayList<>();
        for (BaseEntity entity : entities) {
            // Throws ClassCastException if any entity is not a SeatDetailBean.
            SeatDetailBean bean = (SeatDetailBean) entity;
            if (bean.getCol() - 1 == col) {
                list.add(bean);
            }
        }
        for (int i = 0; i < seatCaseBean.getRows(); i++) {
            if (isUser(list, i) != null) {
                SeatDetailBean user = isUser(list, i);
                user.setSelect(true);
                user.setSeat(user.getCol() + "/" + user.getRow());
                list1.add(user);
            } else {
                SeatDetailBean bean=new SeatDetailBean("请选择", (col + 1) + "/" + (i + 1), "");
                bean.setSelect(false);
                list1.add(bean);
            }
        }
        return list1;
    }

    /**
     * 判断该座位上是否为User
     */
    public SeatDetailBean isUser(List<SeatDetailBean> list, int position) {
        for (SeatDetailBean bean : list) {
            if (bean.getRow() - 1 == position&&bean.getId()!=0&&bean.getCol()<=seatCaseBean.getCols()) {
                return bean;
            }
        }
        return null;
    }


    @Override
    public void getSeatCaseDetail(List<SeatDetailBean> list) {
        entities.clear();
        entities.addAll(list);
        initContent();
        adapter = new TableAdapter(content);
        seat_form.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        // Must be a SeatCaseBean; every later method reads seatCaseBean and would throw on null.
        seatCaseBean = (SeatCaseBean) getIntent().getSerializableExtra("entity");
        // The presenter is created in initView, so this call depends on initView having run first.
        presenter.getSeatListUser(seatCaseBean.getId());
        txt_class.setText(seatCaseBean.getName());
        // Shown as rows "X" cols, such as "5X6".
        txt_info.setText(seatCaseBean.getRows() + "X" + seatCaseBean.getCols());
        mTitlebar.setTitleText(seatCaseBean.getClazz()+seatCaseBean.getName());
    }

    @Override
    public void clickItem(int row, int col, List<SeatBean> seatBeen) {
        Log.e("info", "row--->" + row + ",col---->" + col);
        this.rows=row-1;
        this.lines=col-1;
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", seatCaseBean);
        bundle.putSerializable("row", row);
        bundle.putSerializable("col", col);
        // Request code 1 is the case handled in onActivityResult, and the row and col extras are
        // what SelectMemberActivity reads.
        ActivityHelper.jumpActivityResultWithBundle(this, SelectMemberActivity.class, bundle,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Reloads for any result code, including a plain back press, so the grid always
                // reflects the server list.
                presenter.getSeatListUser(seatCaseBean.getId());
                break;
        }
    }
}

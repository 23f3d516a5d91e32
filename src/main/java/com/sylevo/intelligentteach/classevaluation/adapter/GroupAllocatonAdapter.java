/*
 * Lists SeatstudentBean entries in item_group_allocation rows, putting getName in the group field
 * and getUsername in the student field.
 */
package com.sylevo.intelligentteach.classevaluation.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylevo.intelligentteach.classevaluation.R;
import com.sylevo.intelligentteach.classevaluation.bean.SeatstudentBean;

import java.util.List;

public class GroupAllocatonAdapter extends BaseQuickAdapter<SeatstudentBean,BaseViewHolder> {


    public GroupAllocatonAdapter(@Nullable List<SeatstudentBean> seatBeanList) {
        super(R.layout.item_group_allocation,seatBeanList);
    }

    @Override
    protected void convert(BaseViewHolder helper, SeatstudentBean item) {

        // setText returns the helper, so both fields are set in one chained call.
        helper.setText(R.id.item_tv_group,item.getName()).setText(R.id.item_tv_student,item.getUsername());
    }
}

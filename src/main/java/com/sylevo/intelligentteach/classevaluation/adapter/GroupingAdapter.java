/*
 * Shows each group's name in item_group_grouping rows and highlights the name view when the bean's
 * selected flag is set. Selection is read from the beans on every bind, so changing a bean's flag
 * shows up once its row is bound again.
 */
package com.sylevo.intelligentteach.classevaluation.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylevo.intelligentteach.classevaluation.R;
import com.sylevo.intelligentteach.classevaluation.bean.GroupingStudentBean;

import java.util.List;

public class GroupingAdapter extends BaseQuickAdapter<GroupingStudentBean,BaseViewHolder> {


    public GroupingAdapter(@Nullable List<GroupingStudentBean> groups) {
        super(R.layout.item_group_grouping, groups);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupingStudentBean item) {

        helper.setText(R.id.item_tv_group,item.getName());
        // Holders are recycled, so false must be set as well as true, or a reused view would keep
        // the previous group's highlight.
        if (item.isSelected()) {
            helper.getView(R.id.item_tv_group).setSelected(true);
        } else {
            helper.getView(R.id.item_tv_group).setSelected(false);
        }
    }
}

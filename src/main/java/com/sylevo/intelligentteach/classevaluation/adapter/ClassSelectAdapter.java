/*
 * Binds each InquireBean to an item_class_select row, showing the creation time and course of the
 * first entry in its list. The context argument is not kept, because BaseQuickAdapter inflates the
 * layout from the resource id alone.
 */
package com.sylevo.intelligentteach.classevaluation.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylevo.intelligentteach.classevaluation.R;
import com.sylevo.intelligentteach.classevaluation.bean.InquireBean;

import java.util.List;

public class ClassSelectAdapter extends BaseQuickAdapter<InquireBean,BaseViewHolder> {

    public ClassSelectAdapter(Context mContext, @Nullable List<InquireBean> semesterBeanList) {
        super(R.layout.item_class_select,semesterBeanList);
    }

    @Override
    protected void convert(BaseViewHolder helper, InquireBean item) {

        List<InquireBean.ListBean> list = item.getList();
        // Both fields read index 0, so each item's list needs at least one entry or this throws.
        helper.setText(R.id.item_select_tv_time,list.get(0).getCreateTime());
        helper.setText(R.id.item_select_tv_content,list.get(0).getCourse());


    }
}

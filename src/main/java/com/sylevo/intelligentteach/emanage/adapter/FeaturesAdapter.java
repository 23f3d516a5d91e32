/*
 * Binds each CommandBean to a features_item row, showing its name and using its icon as the row's
 * drawable resource id.
 */
package com.sylevo.intelligentteach.emanage.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylevo.intelligentteach.emanage.R;
import com.sylevo.intelligentteach.emanage.bean.CommandBean;

import java.util.List;

/**
 * 班牌适配器  功能
 */
public class FeaturesAdapter extends BaseQuickAdapter<CommandBean, BaseViewHolder> {

    public FeaturesAdapter(@Nullable List data) {
        super(R.layout.features_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommandBean item) {
        String m_name = item.getName();
        // The icon is an int passed to setImageResource, so it must be a resource id rather than a
        // path or address.
        int m_imageId = item.getIcon();
        helper.setText(R.id.item_tv, m_name);
        helper.setImageResource(R.id.item_img, m_imageId);
    }
}

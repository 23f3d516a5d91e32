/*
 * Binds each map in the list to an equpment_item row, using key "name" for the text and key
 * "image" as a drawable resource id.
 */
package com.sylevo.intelligentteach.emanage.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylevo.intelligentteach.emanage.R;

import java.util.List;
import java.util.Map;

/**
 * 班牌适配器  功能
 */
public class EquipmentAaapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

    public EquipmentAaapter(@Nullable List data) {
        super(R.layout.equpment_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> item) {
        String m_name = (String) item.get("name");
        // The "image" value must be a non-null Integer, or the cast and unboxing throw.
        int m_imageId = (int) item.get("image");
        helper.setText(R.id.item_tv, m_name);
        helper.setImageResource(R.id.item_img, m_imageId);
    }
}

/*
 * Shows one text row per element of datas without reading the entities. Each row's label is its
 * position plus one, put into a fixed format, so row 0 shows 1.
 */
package com.sylevo.intelligentteach.inprojection.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylevo.intelligentteach.bean.BaseEntity;
import com.sylevo.intelligentteach.inprojection.R;

import java.util.ArrayList;

/**
 * Slides of the PPT demonstration, numbered in order.
 */
public class TakePPTAdapter extends RecyclerView.Adapter<TakePPTAdapter.Holder> {

    /**
     * Only the size matters here: it sets how many slide rows exist.
     */
    private final ArrayList<BaseEntity> datas;

    public TakePPTAdapter(ArrayList<BaseEntity> datas) {
        this.datas = datas;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of this layout must be a TextView, because onBindViewHolder casts itemView to
        // one.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_takeppt_inprojection, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(String.format("第 %d 页", position + 1));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}

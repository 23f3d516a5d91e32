/*
 * Shows one row per element of datas, but each row's text comes from the string-array resource by
 * position, not from the entity. The click listener is read when a row is tapped, so it may be set
 * or replaced after rows are bound.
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
 * Rows of the settings screen, titled from the string array inprojection_setting_items; a tap
 * hands the row view to the listener.
 */
public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.Holder> {

    /**
     * Only the size of this list is used: it fixes the row count.
     */
    private final ArrayList<BaseEntity> datas;
    private OnItemClickListener onItemClickListener;

    public SettingAdapter(ArrayList<BaseEntity> datas) {
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_inprojection, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The array is read from resources on every bind; row 0 takes the first entry.
        String[] titles = holder.itemView.getResources().getStringArray(R.array.inprojection_setting_items);
        // Guards against datas being longer than the array: for example, five entities and three
        // titles leave rows 3 and 4 with empty text.
        holder.title.setText(position < titles.length ? titles[position] : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check makes a tap before setOnItemClickListener, or after passing it
                // null, do nothing. The tapped row view is passed on, not its position.
                if (onItemClickListener != null) onItemClickListener.onClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.inprojection_item_setting_title);
        }
    }

    public interface OnItemClickListener {
        void onClick(View view);
    }
}

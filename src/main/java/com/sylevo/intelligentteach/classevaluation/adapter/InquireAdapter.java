/*
 * Feeds the caller's record list into a RecyclerView. Each holder inflates item_class_select, and
 * binding fills its two text views from the record at that position. Row clicks go through an
 * optional listener, which is read when the click happens, so it can be set before or after rows
 * are bound.
 */
package com.sylevo.intelligentteach.classevaluation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylevo.intelligentteach.classevaluation.R;
import com.sylevo.intelligentteach.classevaluation.bean.InquireBean;

import java.util.ArrayList;

/**
 * One row per evaluation record: its time, then course, student and indicator. The list given is
 * kept, so the caller refills it and notifies.
 */
public class InquireAdapter extends RecyclerView.Adapter<InquireAdapter.IViewHolder> {

    private final Context context;
    /**
     * This is the same list object the caller passed. getItemCount and binding read it directly,
     * so it must not be null.
     */
    private final ArrayList<InquireBean.ListBean> data;
    private OnItemClickListener onItemClickListener;

    public InquireAdapter(Context context, ArrayList<InquireBean.ListBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public IViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IViewHolder(LayoutInflater.from(context).inflate(R.layout.item_class_select, parent, false));
    }

    @Override
    public void onBindViewHolder(final IViewHolder holder, int position) {
        InquireBean.ListBean bean = data.get(position);
        holder.time.setText(bean.getCreateTime());
        // For example, course C, name S and indicators E1 and E2 give "C S E1/E2". A null field
        // appears as the text null.
        holder.content.setText(bean.getCourse() + " " + bean.getName() + " " + bean.getEvent1() + "/" + bean.getEvent2());
        // Every bind sets a new listener, which replaces the one left from the row this holder
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition gives the row's position now, not the one it had when
                    // bound. While a layout update is pending it is NO_POSITION (-1), and that
                    // value is passed on unchanged.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class IViewHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView content;

        IViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.item_select_tv_time);
            content = view.findViewById(R.id.item_select_tv_content);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

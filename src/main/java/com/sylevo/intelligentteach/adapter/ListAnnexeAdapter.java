/*
 * RecyclerView adapter that lists attachment names from a list it holds by reference. setList
 * swaps the list and redraws every row. A click on a row calls the optional listener with that
 * row's current adapter position and the clicked view.
 */
package com.sylevo.intelligentteach.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylevo.intelligentteach.R;
import com.sylevo.intelligentteach.bean.AnnexeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of attachment names; a tap reports the row's position.
 */
public class ListAnnexeAdapter extends RecyclerView.Adapter<ListAnnexeAdapter.ViewHolder> {

    private final Context context;
    private final OnItemClickListener listener;
    private List<AnnexeBean> list = new ArrayList<>();

    public ListAnnexeAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<AnnexeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_list_annexe_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A null name goes to setText as is, so the row shows empty text.
        holder.name.setText(list.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, and clicks then do nothing.
                if (listener != null) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays correct after rows move; it is RecyclerView.NO_POSITION (-1) while the
                    // row is being removed.
                    listener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_annexe_name);
        }
    }
}

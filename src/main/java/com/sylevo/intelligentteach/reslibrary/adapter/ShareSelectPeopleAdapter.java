/*
 * Lists entries for picking people to share with. Each row shows the name of an OrgEntity and
 * reports a tap on it to OnItemClickListener with that person. Other entry types are shown blank
 * and ignore taps. The list is held by reference and replaced with updateData, which redraws every
 * row.
 */
package com.sylevo.intelligentteach.reslibrary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.bean.OrgEntity;
import com.sylevo.intelligentteach.reslibrary.bean.ReslibraryBaseEntity;

import java.util.ArrayList;

public class ShareSelectPeopleAdapter extends RecyclerView.Adapter<ShareSelectPeopleAdapter.ViewHolder> {
    private ArrayList<ReslibraryBaseEntity> mData;
    private TextView name;
    private ImageView selected;
    private ImageView next;
    private OnItemClickListener onItemClickListener;

    public ShareSelectPeopleAdapter(ArrayList<ReslibraryBaseEntity> data) {
        this.mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Swaps the reference without copying; a null list shows no rows because getItemCount returns
     * zero.
     */
    public void updateData(ArrayList<ReslibraryBaseEntity> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Looked up on the row itself: the adapter's fields hold the latest created row. Only a
        // person (OrgEntity) has a name; the screen's first placeholder rows stay blank.
        final ReslibraryBaseEntity entity = mData.get(position);
        ((TextView) holder.itemView.findViewById(R.id.reslibrary_shareselectpeople_name))
                .setText(entity instanceof OrgEntity ? ((OrgEntity) entity).getName() : "");
        // The listener field is read at tap time, so a listener set after binding still receives
        // taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null && entity instanceof OrgEntity) {
                    onItemClickListener.onClick((OrgEntity) entity);
                }
            }
        });
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_share_select_people_reslibrary, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Null and empty both give zero rows, so onBindViewHolder is never called with no data.
        return mData == null || mData.isEmpty() ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.reslibrary_shareselectpeople_name);
            selected = itemView.findViewById(R.id.reslibrary_shareselectpeople_selected);
            next = itemView.findViewById(R.id.reslibrary_shareselectpeople_next);
        }
    }

    /**
     * Receives the tapped person; it is called only for OrgEntity rows and only when a listener is
     * set.
     */
    public interface OnItemClickListener {
        void onClick(OrgEntity person);
    }
}

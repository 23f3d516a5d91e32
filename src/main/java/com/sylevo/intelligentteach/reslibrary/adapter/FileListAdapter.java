/*
 * RecyclerView adapter over a list of base entities, where every row inflates the file item
 * layout. Rows whose entity is a FileEntity show its name and creation time. One optional listener
 * receives the tapped row's view, not its position or item, so callers work out which item was
 * tapped.
 */
package com.sylevo.intelligentteach.reslibrary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.bean.FileEntity;
import com.sylevo.intelligentteach.reslibrary.bean.ReslibraryBaseEntity;

import java.util.ArrayList;

/**
 * File-list rows (name and time); a tap tells the listener.
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.ViewHolder> {
    private ArrayList<ReslibraryBaseEntity> mData;
    private OnItemClickListener onItemClickListener;

    public FileListAdapter(ArrayList<ReslibraryBaseEntity> data) {
        this.mData = data;
    }

    /**
     * Replaces the list reference rather than its contents and redraws every row; passing null
     * shows an empty list.
     */
    public void updateData(ArrayList<ReslibraryBaseEntity> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filelist_reslibrary, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReslibraryBaseEntity entity = mData.get(position);
        // A row of another subtype keeps whatever text its recycled holder showed before.
        if (entity instanceof FileEntity) {
            holder.name.setText(((FileEntity) entity).getName());
            holder.time.setText(((FileEntity) entity).getCreateTime());
        }
        // A new click listener is set on every bind, and it reads the listener field at tap time,
        // so a listener set after binding still receives taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.reslibrary_filelist_item_tv_filename);
            time = itemView.findViewById(R.id.reslibrary_filelist_item_tv_filetime);
        }
    }

    public interface OnItemClickListener {
        void onClick(View v);
    }
}

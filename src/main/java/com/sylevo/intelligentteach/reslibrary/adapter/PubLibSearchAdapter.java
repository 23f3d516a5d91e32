/*
 * Shows search results from the public library: each row is inflated from the search item layout,
 * and its icon, name, time and size views are looked up once in the ViewHolder. The row count
 * follows the list given to the constructor or updateData, with a null or empty list giving no
 * rows.
 */
package com.sylevo.intelligentteach.reslibrary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.bean.ReslibraryBaseEntity;

import java.util.ArrayList;

public class PubLibSearchAdapter extends RecyclerView.Adapter<PubLibSearchAdapter.ViewHolder> {

    private ArrayList<ReslibraryBaseEntity> mData;

    public PubLibSearchAdapter(ArrayList<ReslibraryBaseEntity> data) {
        this.mData = data;
    }

    /**
     * Swaps the list reference without copying it and asks the RecyclerView to redraw every row.
     */
    public void updateData(ArrayList<ReslibraryBaseEntity> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pub_repository_search_reslibrary, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Null counts as empty, so a null list is accepted and shows nothing.
        return mData == null || mData.isEmpty() ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView fileImg;
        TextView fileName;
        TextView fileTime;
        TextView fileSize;

        /**
         * Views are found once per holder so that binding does not have to search the row layout
         * again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            fileImg = itemView.findViewById(R.id.reslibrary_pub_item_iv_fileimg);
            fileName = itemView.findViewById(R.id.reslibrary_pub_item_tv_filename);
            fileTime = itemView.findViewById(R.id.reslibrary_pub_item_tv_filetime);
            fileSize = itemView.findViewById(R.id.reslibrary_pub_item_tv_filesize);
        }
    }
}

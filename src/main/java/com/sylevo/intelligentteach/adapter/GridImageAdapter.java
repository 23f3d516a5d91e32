/*
 * RecyclerView adapter that shows the picked media as thumbnails with a trailing add cell.
 * getItemCount and getItemViewType together place the add cell at index list.size(), and that
 * index exists only while the list holds fewer than SELECT_MAX items. onBindViewHolder binds the
 * add cell to the listener and every other cell to a Glide load.
 */
package com.sylevo.intelligentteach.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.sylevo.intelligentteach.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked pictures followed by an "add" cell while fewer than 9 are picked. The list
 * passed to setList is kept, so refilling it and notifying shows the new pick.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;
    private static final int SELECT_MAX = 9;

    private final Context context;
    private final onAddPicClickListener addPicClickListener;
    private List<LocalMedia> list = new ArrayList<>();

    public GridImageAdapter(Context context, onAddPicClickListener addPicClickListener) {
        this.context = context;
        this.addPicClickListener = addPicClickListener;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 3 picks the count is 4 and the add cell sits at index 3; with 9 picks the count
        // stays 9 and no add cell exists.
        return list.size() < SELECT_MAX ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is full, index list.size() lies past the item count, so no bound position
        // gets TYPE_ADD.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share one layout; only the binding tells them apart.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_grid_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setImageResource(R.drawable.ic_add_image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addPicClickListener.onAddPicClick();
                }
            });
        } else {
            LocalMedia media = list.get(position);
            // Uses the compressed file when compressPath is set, and falls back to the original
            // path when it is null or empty.
            String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
            Glide.with(context).load(path).into(holder.image);
            // Holders are recycled, so a picture cell that once served as the add cell must drop
            // the old click listener.
            holder.itemView.setOnClickListener(null);
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_grid_image);
        }
    }
}

/*
 * Shows a list of library entries as rows with the entry's name and a "more" icon. The adapter
 * keeps the list reference it is given and swaps it whole through updateData. Each icon's focus
 * state lives in the icon view's own tag, which is reset on every bind. A click flips that tag,
 * swaps the drawable and then hands the icon view to the optional listener.
 */
package com.sylevo.intelligentteach.reslibrary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.bean.FileEntity;
import com.sylevo.intelligentteach.reslibrary.bean.ReslibraryBaseEntity;

import java.util.ArrayList;

/**
 * Rows of the "my" lists: the entry's name and a "more" icon that toggles its focus look and tells
 * the listener. Each row's view carries its entry as tag.
 */
public class MoreRowAdapter<T extends ReslibraryBaseEntity> extends RecyclerView.Adapter<MoreRowAdapter.ViewHolder> {
    /**
     * Held by reference, not copied; null counts as an empty list in getItemCount.
     */
    private ArrayList<T> mData;
    /**
     * Optional, and read at click time, so a listener set after binding still reaches rows already
     * bound.
     */
    private OnMoreClickListener onMoreClickListener;

    public MoreRowAdapter(ArrayList<T> data) {
        this.mData = data;
    }

    /**
     * Every row is rebound, and binding resets each icon to normal, so any focus shown before is
     * dropped.
     */
    public void updateData(ArrayList<T> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the layout's params resolve.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_myshared_reslibrary, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        T entity = mData.get(position);
        holder.itemView.setTag(entity);
        // Only FileEntity elements (RecycleEntity included) have a name here; any other element
        // shows an empty text.
        holder.name.setText(entity instanceof FileEntity ? ((FileEntity) entity).getName() : "");
        // A recycled holder may carry an earlier row's focus, so the tag and drawable are reset
        // here. The tag must be set before any click, because the handler unboxes it.
        holder.more.setTag(false);
        holder.more.setImageResource(R.drawable.repository_right_more_ico_normal);
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the state: the first click gives true and the focus drawable, the second
                // click gives false and the normal one.
                boolean focus = !(boolean) v.getTag();
                ((ImageView) v).setImageResource(focus ? R.drawable.repository_right_more_ico_focus
                        : R.drawable.repository_right_more_ico_normal);
                v.setTag(focus);
                if (onMoreClickListener != null) {
                    // Runs after the tag is updated, so the listener can read the new state from
                    // v.getTag().
                    onMoreClickListener.onMore(v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached with it.
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView more;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.reslibrary_myshared_item_tv_filename);
            more = itemView.findViewById(R.id.reslibrary_myshared_item_tv_fileselected);
        }
    }

    public interface OnMoreClickListener {
        void onMore(View v);
    }
}

/*
 * Shows a list of shared entries, one row per ShareListEntity.ListBean, each with its name and a
 * more icon. The list comes from the constructor or updateData, which swaps the reference and
 * redraws all rows. A tap on a row's more icon flips the icon between two drawables, using a
 * Boolean kept in the icon's view tag. The tap then passes the icon to the OnMoreClickListener if
 * one is set.
 */
package com.sylevo.intelligentteach.reslibrary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.bean.ShareListEntity;

import java.util.List;

public class MySharedAdapter extends RecyclerView.Adapter<MySharedAdapter.ViewHolder> {
    private List<ShareListEntity.ListBean> mData;
    private OnMoreClickListener onMoreClickListener;

    public MySharedAdapter(List<ShareListEntity.ListBean> data) {
        this.mData = data;
    }

    /**
     * Replaces the list reference rather than copying it, so the adapter reads the caller's list
     * directly; null is accepted and gives zero rows.
     */
    public void updateData(List<ShareListEntity.ListBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_myshared_reslibrary, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row's bean is stored as the item view's tag, so code that holds only the view can
        // still reach the row's data.
        holder.itemView.setTag(mData.get(position));
        ((android.widget.TextView) holder.itemView.findViewById(R.id.reslibrary_myshared_item_tv_filename)).setText(mData.get(position).getName());

        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof ImageView) {
                    // The tag starts as false in the ViewHolder constructor and true means the
                    // focus icon is showing. A tap on false draws the focus icon and stores true;
                    // the next tap draws the normal icon and stores false.
                    boolean tag = (boolean) v.getTag();
                    if (tag) {
                        ((ImageView) v).setImageResource(R.drawable.repository_right_more_ico_normal);
                    } else {
                        ((ImageView) v).setImageResource(R.drawable.repository_right_more_ico_focus);
                    }
                    v.setTag(!tag);
                }
                // The listener field is read at tap time, so a listener set after binding still
                // receives taps.
                if (onMoreClickListener != null) {
                    onMoreClickListener.onMore(v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null and empty both count as zero rows, so onBindViewHolder is never asked for a
        // position when there is no data.
        return mData == null || mData.isEmpty() ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView more;
        private boolean isSelected = false;

        public ViewHolder(View itemView) {
            super(itemView);
            more = itemView.findViewById(R.id.reslibrary_myshared_item_tv_fileselected);
            more.setTag(isSelected);
        }
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    public interface OnMoreClickListener {
        void onMore(View v);
    }
}

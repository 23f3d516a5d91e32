/*
 * Supplies a RecyclerView with one seat cell per BaseEntity in the list, using the order_seat_item
 * layout. Each cell is bound with the same fixed name and seat texts. A tap anywhere on a cell is
 * forwarded to an optional OnItemClickListener along with the tapped view. updateData swaps the
 * list and redraws all cells.
 */
package com.sylevo.intelligentteach.stumanager.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylevo.intelligentteach.bean.BaseEntity;
import com.sylevo.intelligentteach.stumanager.R;

import java.util.ArrayList;

public class OrderTableAdapter extends RecyclerView.Adapter<OrderTableAdapter.ViewHolder> {

    private ArrayList<BaseEntity> mData;
    private OnItemClickListener onItemClickListener;

    public OrderTableAdapter(ArrayList<BaseEntity> data) {
        this.mData = data;
    }

    /**
     * Replaces the list reference and refreshes all cells at once, with no per-item notifications.
     */
    public void updateData(ArrayList<BaseEntity> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_seat_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        // The listener field is read at tap time, so setOnItemClickListener may be called after
        // the cells are bound; with no listener set, a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(view);
                }
            }
        });
        holder.txt_name.setText("张三");
        holder.txt_seat.setText("1/2");
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero cells.
        return mData == null || mData.isEmpty() ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name;
        ImageView image_icon;
        TextView txt_seat;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_name = itemView.findViewById(R.id.txt_name);
            image_icon = itemView.findViewById(R.id.image_icon);
            txt_seat = itemView.findViewById(R.id.txt_seat);
        }
    }

    /**
     * Receives only the tapped cell view, not its position or item. A caller that needs the item
     * must work it out from the view, for example with RecyclerView.getChildAdapterPosition.
     */
    public interface OnItemClickListener {
        void onClick(View view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}

/*
 * Supplies a RecyclerView with one cell per BaseEntity in the list, each inflated from
 * order_seat_item with name, icon and seat views. The number of cells follows the list size, but
 * every cell is bound with the same fixed texts 张三 and 1/2, whatever the item is. updateData swaps
 * the list and redraws every cell.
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
import com.sylevo.intelligentteach.widget.tableLayout.SeatClickListener;

import java.util.ArrayList;

public class MemberTableAdapter extends RecyclerView.Adapter<MemberTableAdapter.ViewHolder> {

    private ArrayList<BaseEntity> mData;
    private SeatClickListener seatClickListener;

    public MemberTableAdapter(ArrayList<BaseEntity> data) {
        this.mData = data;
    }

    public void setSeatClickListener(SeatClickListener seatClickListener) {
        this.seatClickListener = seatClickListener;
    }

    /**
     * Replaces the reference and refreshes every cell at once; no per-item change notifications
     * are sent, so RecyclerView runs no item change animations.
     */
    public void updateData(ArrayList<BaseEntity> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the RecyclerView's layout params to
        // the cell but leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_seat_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clicks are not handled yet
            }
        });
        holder.txt_name.setText("张三");
        holder.txt_seat.setText("1/2");
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero cells, so no binding happens before data is supplied.
        return mData == null || mData.isEmpty() ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name;
        ImageView image_icon;
        TextView txt_seat;

        /**
         * The three child views are looked up once per created holder, so binding does no view
         * searches.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            txt_name = itemView.findViewById(R.id.txt_name);
            image_icon = itemView.findViewById(R.id.image_icon);
            txt_seat = itemView.findViewById(R.id.txt_seat);
        }
    }
}

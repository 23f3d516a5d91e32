/*
 * Read-only list of XxItemBean entries, each bound as a single line of text in an inquire_item
 * row, with no click or selection handling. The list passed in is kept by reference, so
 * getItemCount follows its current size.
 */
package com.sylevo.intelligentteach.classevaluation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylevo.intelligentteach.classevaluation.R;
import com.sylevo.intelligentteach.classevaluation.bean.XxItemBean;

import java.util.ArrayList;

public class RecordingAddandSubAdapter extends RecyclerView.Adapter<RecordingAddandSubAdapter.VViewHolder> {

    private Context context;
    private ArrayList<XxItemBean> xxItemBeans;

    public RecordingAddandSubAdapter(Context context, ArrayList<XxItemBean> xxItemBeans) {
        this.context = context;
        this.xxItemBeans = xxItemBeans;
    }

    @Override
    public VViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.inquire_item, parent, false);
        return new VViewHolder(inflate);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(VViewHolder holder, int position) {
        // No separator is added: getXiangqing is joined directly to getFenshu and 分, so a detail
        // "A" with a value of 3 shows as "A3分".
        holder.add_tv.setText(xxItemBeans.get(position).getXiangqing() + xxItemBeans.get(position).getFenshu() + "分");

    }

    @Override
    public int getItemCount() {
        return xxItemBeans.size();
    }


    class VViewHolder extends RecyclerView.ViewHolder {
        TextView add_tv;

        VViewHolder(View itemView) {
            super(itemView);
            add_tv = (TextView) itemView.findViewById(R.id.add_tv);
        }

    }
}

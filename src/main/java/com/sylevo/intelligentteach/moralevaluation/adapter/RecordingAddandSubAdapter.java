/*
 * Lists the score items of one record, one text row per XxItemBean, reading from the list
 * reference passed to the constructor.
 */
package com.sylevo.intelligentteach.moralevaluation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylevo.intelligentteach.moralevaluation.R;
import com.sylevo.intelligentteach.moralevaluation.bean.XxItemBean;

import java.util.ArrayList;

public class RecordingAddandSubAdapter extends RecyclerView.Adapter<RecordingAddandSubAdapter.VViewHolder> {

    private Context context;
    private ArrayList<XxItemBean> xxItemBeans;

    public RecordingAddandSubAdapter(Context context, ArrayList<XxItemBean> xxItemBeans) {
        this.context = context;
        this.xxItemBeans = xxItemBeans;
    }

    @Override
    public VViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.inquire_add_item, viewGroup, false);
        VViewHolder holder = new VViewHolder(view);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(VViewHolder vViewHolder, int i) {
        // The detail text is joined straight to the score with no space and then "分", so a detail
        // "A" with a score shown as "2" gives "A2分".
        vViewHolder.add_tv.setText(xxItemBeans.get(i).getXiangqing() + xxItemBeans.get(i).getFenshu() + "分");
    }

    @Override
    public int getItemCount() {
        return xxItemBeans.size();
    }

    class VViewHolder extends RecyclerView.ViewHolder {
        TextView add_tv;

        VViewHolder(View view) {
            super(view);
            add_tv = view.findViewById(R.id.add_tv);
        }
    }
}

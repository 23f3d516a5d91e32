/*
 * Shows each score item as a row with its name, its score and a checkbox, and keeps the ids of
 * checked items in idlist. onBindViewHolder restores each checkbox from idlist and wires a
 * listener that adds or removes that item's id, so getId always reflects the current choice.
 */
package com.sylevo.intelligentteach.classevaluation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sylevo.intelligentteach.classevaluation.R;
import com.sylevo.intelligentteach.classevaluation.bean.ScoreItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddandSubAdapter extends RecyclerView.Adapter<AddandSubAdapter.MViewHolder> {
    private Context content;
    private List<ScoreItemBean> beans;
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Boolean> map = new HashMap<>();
    /**
     * Ids of checked items, in the order they were checked; getId returns this same list object,
     * so later checks also change a list a caller already holds.
     */
    private ArrayList<Integer> idlist = new ArrayList<>();

    public AddandSubAdapter(Context content, List<ScoreItemBean> beans) {
        this.content = content;
        this.beans = beans;
        initMap();
    }

    private void initMap() {
        for (int i = 0; i < beans.size(); i++) {
            map.put(i, false);
        }
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(content).inflate(R.layout.addinctor_item, parent, false);
        return new MViewHolder(inflate);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MViewHolder holder, final int position) {

        String name = beans.get(position).getName();

        float score = beans.get(position).getScore();
        float max_score = beans.get(position).getScore();

        // The float score prints with a decimal, e.g. a score of 2 shows as "name 2.0分".
        holder.add_tv.setText(name + " " + score + "分");
        // A recycled holder still carries the listener of the row it showed before; clearing it
        // first stops setChecked from adding or removing that other row's id.
        holder.add_check.setOnCheckedChangeListener(null);
        // The checked state comes from idlist, not from the view, so a row scrolled out and back
        // shows the same choice.
        holder.add_check.setChecked(idlist.contains(beans.get(position).getId()));
        holder.add_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int id = beans.get(position).getId();
                if (isChecked) {
                    idlist.add(id);
                } else {
                    // The cast selects remove(Object); with a plain int, remove(int) would delete
                    // by index, e.g. id 7 would remove the eighth entry instead of the value 7.
                    idlist.remove((Integer) id);
                }
            }
        });
    }

    public ArrayList<Integer> getId() {
        return idlist;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }


    class MViewHolder extends RecyclerView.ViewHolder {
        TextView add_tv;
        CheckBox add_check;

        MViewHolder(View itemView) {
            super(itemView);
            add_tv = (TextView) itemView.findViewById(R.id.add_tv);
            add_check = (CheckBox) itemView.findViewById(R.id.add_check);
        }

    }
}

/*
 * Shows each score item as a row with its name, its score and "分" beside a checkbox, and keeps the
 * ids of ticked items in idlist, which getId hands out as the same list object. Checkbox listeners
 * write to idlist and binding reads it back, so a row's tick follows its item's id rather than the
 * recycled view.
 */
package com.sylevo.intelligentteach.moralevaluation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sylevo.intelligentteach.moralevaluation.R;
import com.sylevo.intelligentteach.moralevaluation.bean.AddandSubtractionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddandSubAdapter extends RecyclerView.Adapter<AddandSubAdapter.MViewHolder> {

    private Context content;
    private List<AddandSubtractionBean> beans;
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Boolean> map = new HashMap<>();
    /**
     * Ids of ticked items in the order they were ticked, held as Integers so they can be removed
     * by value.
     */
    private ArrayList<Integer> idlist = new ArrayList<>();

    public AddandSubAdapter(Context content, List<AddandSubtractionBean> beans) {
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
    public MViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(content).inflate(R.layout.add_item, viewGroup, false);
        MViewHolder holder = new MViewHolder(view);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MViewHolder mViewHolder, final int i) {
        final String name = beans.get(i).getName();
        float score = beans.get(i).getScore();
        mViewHolder.add_tv.setText(name + " " + score + "分");
        // The old listener is detached first so that setChecked below, on a recycled holder, does
        // not add or remove ids for whichever item that listener was bound to.
        mViewHolder.add_check.setOnCheckedChangeListener(null);
        mViewHolder.add_check.setChecked(idlist.contains((Integer) beans.get(i).getId()));
        mViewHolder.add_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            int id;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                int tag = i;
                if (b) {
                    id = beans.get(tag).getId();
                    idlist.add(id);
                } else {
                    // The cast to Integer picks the List.remove(Object) overload, so the id value
                    // is dropped instead of the entry at that index.
                    idlist.remove((Integer) beans.get(tag).getId());
                }

            }
        });
    }


    /**
     * Returns the live list of ticked ids.
     */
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

        MViewHolder(View view) {
            super(view);
            add_tv = view.findViewById(R.id.add_tv);
            add_check = view.findViewById(R.id.add_check);
        }
    }
}

/*
 * Shows a roster of students, each with a head image fetched by student id, a name and a checkbox.
 * The ids and names of ticked students go into two parallel lists, which returnIdBean and
 * returnNameBean expose as the live objects. Tick state is kept per id in checkedStates; binding
 * reads it first and falls back to the bean's own isChecked flag. setDataList replaces the rows
 * but keeps checkedStates and both lists, so ticks carry over by id.
 */
package com.sylevo.intelligentteach.moralevaluation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sylevo.intelligentteach.config.NetConfig;
import com.sylevo.intelligentteach.moralevaluation.R;
import com.sylevo.intelligentteach.moralevaluation.bean.StudentBean;

import java.util.ArrayList;
import java.util.HashMap;

public class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.VViewHolder> {

    private Context context;
    private ArrayList<StudentBean> beans = new ArrayList<>();
    private ArrayList<String> returnIdBean = new ArrayList<>();
    private ArrayList<String> returnNameBean = new ArrayList<>();
    /**
     * Tick state by student id as last seen by the listener; a missing key means that student's
     * box has not changed state yet.
     */
    private HashMap<String, Boolean> checkedStates = new HashMap<>();

    public StudentAdapter(Context context, ArrayList<StudentBean> beans) {
        this.context = context;
        // A null list leaves the adapter empty; otherwise the items are copied into the adapter's
        // own list.
        if (beans != null) {
            this.beans.addAll(beans);
        }
    }

    @Override
    public VViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.student_item, viewGroup, false);
        VViewHolder holder = new VViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(VViewHolder vViewHolder, final int i) {
        // The head image is loaded from NetConfig.BASE_URL plus the fixed path plus the student
        // id.
        Glide.with(context).load(NetConfig.BASE_URL + "basis//pub/un/getHead/" + beans.get(i).getStudentId()).into(vViewHolder.item_img);
        vViewHolder.student_tv.setText(beans.get(i).getName());
        // The listener is set before setChecked below, so a change caused by binding is recorded
        // against this row's bean; if the box was unticked, a bean whose isChecked is true is thus
        // added to the returned lists the first time it is bound.
        vViewHolder.student_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedStates.put(beans.get(i).getId(), isChecked);
                if (isChecked) {
                    // An id already collected is not added again; remove drops only the first
                    // equal entry.
                    if (!returnIdBean.contains(beans.get(i).getId())) {
                        returnIdBean.add(beans.get(i).getId());
                        returnNameBean.add(beans.get(i).getName());
                    }
                } else {
                    returnIdBean.remove(beans.get(i).getId());
                    returnNameBean.remove(beans.get(i).getName());
                }
            }
        });
        Boolean state = checkedStates.get(beans.get(i).getId());
        vViewHolder.student_check.setChecked(state != null ? state : beans.get(i).isChecked());

    }

    public ArrayList<String> returnIdBean() {
        return returnIdBean;
    }

    public ArrayList<String> returnNameBean() {
        return returnNameBean;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public void setDataList(ArrayList<StudentBean> studentBeans) {
        this.beans.clear();
        this.beans.addAll(studentBeans);
        notifyDataSetChanged();
    }

    class VViewHolder extends RecyclerView.ViewHolder {
        private final TextView student_tv;
        private ImageView item_img;
        private CheckBox student_check;

        public VViewHolder(View view) {
            super(view);
            student_tv = view.findViewById(R.id.student_tv);
            item_img = view.findViewById(R.id.item_img);
            student_check = view.findViewById(R.id.student_check);
        }
    }
}

/*
 * Feeds a ListView with one row per BaseEntity, showing a name and a class label. The flag chosen
 * at construction decides whether getView casts items to GroupCaseBean or SeatCaseBean, so the
 * list must hold only that type. setmList swaps in a new list and makes the attached view redraw.
 */
package com.sylevo.intelligentteach.stumanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylevo.intelligentteach.bean.BaseEntity;
import com.sylevo.intelligentteach.stumanager.R;
import com.sylevo.intelligentteach.stumanager.bean.GroupCaseBean;
import com.sylevo.intelligentteach.stumanager.bean.SeatCaseBean;

import java.util.ArrayList;
import java.util.List;

public class ClassListAdapter extends BaseAdapter {

    private Context context;
    private List<BaseEntity> mList;
    /**
     * Fixed for the adapter's lifetime, because getView casts every item by it; a list of the
     * other bean type throws ClassCastException when a row is drawn.
     */
    private int flag;//0：小组请求,1:座位请求

    public ClassListAdapter(Context context, int flag, ArrayList<BaseEntity> list) {
        this.context = context;
        this.flag = flag;
        this.mList = list;
    }

    /**
     * Replaces the reference, not the contents, so the caller's list is shown directly;
     * notifyDataSetChanged makes the list view call getCount and getView again.
     */
    public void setmList(List<BaseEntity> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        int count = 0;
        if (mList != null && mList.size() > 0) {
            count = mList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        // Returns null only for a null or empty list; an index past the end still throws from
        // List.get.
        Object item = null;
        if (mList != null && mList.size() > 0) {
            item = mList.get(i);
        }
        return item;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row keeps its ViewHolder in the tag, so findViewById runs only once for each
        // inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_class_item, null);
            holder = new ViewHolder();
            holder.txt_class = (TextView) convertView.findViewById(R.id.txt_class);
            holder.txt_info = (TextView) convertView.findViewById(R.id.txt_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (flag == 0) {
            GroupCaseBean bean = (GroupCaseBean) mList.get(i);
            holder.txt_info.setText(bean.getName());
            holder.txt_class.setText(bean.getClazz());
        } else if (flag == 1) {
            SeatCaseBean bean = (SeatCaseBean) mList.get(i);
            holder.txt_info.setText(bean.getName());
            holder.txt_class.setText(bean.getClazz());
        }
        return convertView;
    }

    static class ViewHolder {
        public TextView txt_info;
        public TextView txt_class;
    }


}

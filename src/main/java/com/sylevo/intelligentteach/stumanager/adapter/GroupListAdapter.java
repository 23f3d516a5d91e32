/*
 * Renders each GroupDetailBean as one row. The class field shows the group name after 第, and the
 * info field shows the member count followed by 人. Rows use the same layout and tag-cached
 * ViewHolder as the class list, and setmList replaces the shown list and triggers a redraw.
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
import com.sylevo.intelligentteach.stumanager.bean.GroupDetailBean;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends BaseAdapter{

    private Context context;
    private List<BaseEntity> mList;

    public GroupListAdapter(Context context, ArrayList<BaseEntity> list) {
        this.context = context;
        this.mList = list;
    }

    public void setmList(List<BaseEntity> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for an item before data is set.
        int count = 0;
        if (mList != null && mList.size() > 0) {
            count = mList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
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
        // Every item is cast to GroupDetailBean before the row is reused or inflated, so the list
        // must hold only that type.
        GroupDetailBean bean = (GroupDetailBean) mList.get(i);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_class_item, null);
            holder = new ViewHolder();
            holder.txt_class = (TextView) convertView.findViewById(R.id.txt_class);
            holder.txt_info = (TextView) convertView.findViewById(R.id.txt_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name is shown after 第; for example, a name of "1" displays as "第1".
        holder.txt_class.setText("第"+bean.getName());
        // A group whose users list is null shows 0人 instead of throwing. A group with three users
        // shows 3人.
        if (bean.getUsers()!=null){
            holder.txt_info.setText(bean.getUsers().size()+"人");
        }else {
            holder.txt_info.setText("0人");
        }
        return convertView;
    }

    static class ViewHolder {
        public TextView txt_info;
        public TextView txt_class;
    }


}

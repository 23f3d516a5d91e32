/*
 * Builds the rows of a member picker list in one of three modes fixed at construction. Seat mode
 * works on SeatDetailBean items. The other two modes work on GroupMemberBean items: members
 * already in a group, and other class members who may join it. getView fills the name and a status
 * text, and shows either a check box or a text button for the mode. Both controls report only the
 * row position through SelectMemberClick; the caller changes its data and calls setmList to
 * redraw. In MEMBER_GROUP_OTHER mode setGroup must come first, because selected rows show that
 * group's name.
 */
package com.sylevo.intelligentteach.stumanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylevo.intelligentteach.bean.BaseEntity;
import com.sylevo.intelligentteach.stumanager.R;
import com.sylevo.intelligentteach.stumanager.bean.GroupDetailBean;
import com.sylevo.intelligentteach.stumanager.bean.GroupMemberBean;
import com.sylevo.intelligentteach.stumanager.bean.SeatDetailBean;

import java.util.List;

public class MemberListAdapter extends BaseAdapter {

    private Context context;
    private List<BaseEntity> mList;
    /**
     * Expected to be MEMBER_SEAT, MEMBER_GROUP_SELECT or MEMBER_GROUP_OTHER. It picks both the
     * bean type each item is cast to and which control the row shows.
     */
    private int flag;
    public static final int MEMBER_SEAT = 1;
    public static final int MEMBER_GROUP_SELECT = 2;
    public static final int MEMBER_GROUP_OTHER = 3;
    private SelectMemberClick selectMemberClick;
    /**
     * Read only when drawing a selected row in MEMBER_GROUP_OTHER mode, where its name fills the
     * seat text; if it is null there, getView throws.
     */
    private GroupDetailBean group;


    public GroupDetailBean getGroup() {
        return group;
    }

    public void setGroup(GroupDetailBean group) {
        this.group = group;
    }

    /**
     * Receives the position of the row whose check box or text button was tapped. It is not told
     * the new checked state, so the caller decides what the tap means from its own data.
     */
    public interface SelectMemberClick {
        void onSelectMember(int select);
    }

    /**
     * Must be set before any row is tapped, because both click handlers call it without a null
     * check.
     */
    public void setSelectMemberClick(SelectMemberClick selectMemberClick) {
        this.selectMemberClick = selectMemberClick;
    }

    public MemberListAdapter(Context context, List<BaseEntity> list, int flag) {
        this.context = context;
        this.mList = list;
        this.flag = flag;
    }

    /**
     * The list is used as given. After changing an item's seat or selection, the caller can pass
     * the same list back just to redraw.
     */
    public void setmList(List<BaseEntity> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        int count = 0;
        if (mList != null && mList.size() > 0) {
            count = mList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for a null or empty list; otherwise List.get still throws for an index out
        // of range.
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
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // The tag holds the cached child views, so a recycled row skips findViewById; every mode
        // below resets all the texts and visibilities it uses.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.select_member_item, null);
            holder = new ViewHolder();
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.txt_seat = (TextView) convertView.findViewById(R.id.txt_seat);
            holder.txt_select = (TextView) convertView.findViewById(R.id.txt_select);
            holder.check_select = (CheckBox) convertView.findViewById(R.id.check_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //TODO 这里缺一个头像ImageView
        switch (flag) {
            case MEMBER_SEAT://选择座次
                SeatDetailBean seatDetailBean = (SeatDetailBean) mList.get(i);
                holder.txt_name.setText(seatDetailBean.getName());
                // A null or empty seat means the member has no seat, so the box is unchecked.
                // Otherwise the status is built from row and column: row 2 and col 5 give 2行5列,
                // and the box is checked.
                if (TextUtils.isEmpty(seatDetailBean.getSeat())) {
                    holder.txt_select.setText("选择");
                    holder.txt_seat.setText("未选择");
                    holder.txt_select.setBackground(context.getResources().getDrawable(R.drawable.select_no_bg));
                    // In seat mode only the check box is shown and tapped; the text button is
                    // hidden.
                    holder.txt_select.setVisibility(View.GONE);
                    holder.check_select.setVisibility(View.VISIBLE);
                    holder.check_select.setChecked(false);
                } else {
                    holder.txt_seat.setText(seatDetailBean.getRow() + "行" + seatDetailBean.getCol() + "列");
                    holder.txt_select.setText("已选");
                    holder.txt_select.setVisibility(View.GONE);
                    holder.check_select.setVisibility(View.VISIBLE);
                    holder.txt_select.setBackground(context.getResources().getDrawable(R.drawable.select_yes_bg));
                    holder.check_select.setChecked(true);
                }

                break;
            case MEMBER_GROUP_SELECT://选择小组成员
                GroupMemberBean groupMemberBean = (GroupMemberBean) mList.get(i);
                holder.txt_name.setText(groupMemberBean.getName());
                // Group members get a visible 删除 button and no check box. The seat text is cleared
                // so a recycled row shows no leftover status.
                holder.txt_seat.setText("");
                holder.txt_select.setText("删除");
                holder.txt_select.setVisibility(View.VISIBLE);
                holder.check_select.setVisibility(View.GONE);
                holder.txt_select.setBackground(context.getResources().getDrawable(R.drawable.select_yes_bg));
                break;
            case MEMBER_GROUP_OTHER://选择班级其他成员
                GroupMemberBean groupMemberBean2 = (GroupMemberBean) mList.get(i);
                holder.txt_name.setText(groupMemberBean2.getName());
                // The box state is taken from isSelect on each bind, so a recycled row never keeps
                // another member's tick.
                if (groupMemberBean2.isSelect()) {
                    holder.txt_seat.setText(group.getName());
                    holder.txt_select.setText("已选");
                    holder.txt_select.setBackground(context.getResources().getDrawable(R.drawable.select_no_bg));
                    holder.txt_select.setVisibility(View.GONE);
                    holder.check_select.setChecked(groupMemberBean2.isSelect());
                    holder.check_select.setVisibility(View.VISIBLE);
                } else {
                    holder.txt_seat.setText("未选择");
                    holder.txt_select.setText("未选");
                    holder.txt_select.setVisibility(View.GONE);
                    holder.check_select.setChecked(groupMemberBean2.isSelect());
                    holder.check_select.setVisibility(View.VISIBLE);
                    holder.txt_select.setBackground(context.getResources().getDrawable(R.drawable.select_yes_bg));
                }
                break;
        }

        // Listeners are set again on every bind so that a recycled row reports its current
        // position i. The adapter never changes the bean, so a box toggled by a tap keeps that
        // look only until the next redraw rebinds it from the data.
        holder.check_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMemberClick.onSelectMember(i);
            }
        });

        holder.txt_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMemberClick.onSelectMember(i);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        public ImageView image_icon;
        public TextView txt_name;
        public TextView txt_seat;
        public TextView txt_select;
        public CheckBox check_select;
    }


}

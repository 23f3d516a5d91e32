package com.sylevo.intelligentteach.oaoffice.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylevo.intelligentteach.oaoffice.R;
import com.sylevo.intelligentteach.oaoffice.entity.GeneralDepartEntity;

import java.util.List;

/**
 * Binds department and member rows for picking attendees. Each row's checkbox shows state 1 as
 * ticked. A tap on it reports the new state through onSelect as 1 or 0. Rows of type "depart" also
 * show a drill-in link and a head count, and a tap on the link reports the entity through
 * onItemView. The link's colour and enabled state, and the count's wording, depend on whether the
 * department is fully selected (state 1), partly selected (selectSum above 0) or untouched. All
 * selection changes are left to the DepartItemClick owner, which must update the entities and
 * refresh the list.
 */
public class ScheduleAdapter extends BaseQuickAdapter<GeneralDepartEntity, BaseViewHolder> {
    private DepartItemClick itemClick;

    public ScheduleAdapter(int layoutResId, List<GeneralDepartEntity> data, DepartItemClick itemClick) {
        super(layoutResId, data);
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GeneralDepartEntity item) {
        helper.setText(R.id.item_select_attendee_second_name, item.getName());
        LinearLayout linear = helper.getView(R.id.next_lin_member);
        TextView nextText = helper.getView(R.id.next_text_member);
        TextView countText = helper.getView(R.id.count_member_tv);
        final CheckBox checkBox = helper.getView(R.id.item_select_attendee_second_icon);
        // Any state other than 1 shows as unticked.
        if (item.getState() == 1) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled before onClick runs, so isChecked gives the new
                // state.
                if (checkBox.isChecked()) {
                    itemClick.onSelect(item, 1);
                } else {
                    itemClick.onSelect(item, 0);
                }
            }
        });
        // Only department rows get the link and the count; member rows hide both.
        if (item.getType().equals("depart")) {
            linear.setVisibility(View.VISIBLE);
            countText.setVisibility(View.VISIBLE);
            // A fully selected department has its link disabled and greyed out, and shows only the
            // total, e.g. "(12人)".
            if (item.getState() == 1) {
                linear.setEnabled(false);
                nextText.setTextColor(Color.parseColor("#808080"));
                countText.setTextColor(Color.parseColor("#8E8E93"));
                countText.setText("(" + item.getTotalSum() + "人)");
            } else {
                nextText.setTextColor(Color.parseColor("#007AFF"));
                linear.setEnabled(true);
                // With a partial pick, e.g. selectSum 3 of totalSum 12, the count reads "(3/12)"
                // in blue; with none picked it reads "(12人)" in grey.
                if (item.getSelectSum() > 0) {
                    countText.setTextColor(Color.parseColor("#007AFF"));
                    countText.setText("(" + item.getSelectSum() + "/" + item.getTotalSum() + ")");
                } else {
                    countText.setTextColor(Color.parseColor("#8E8E93"));
                    countText.setText("(" + item.getTotalSum() + "人)");
                }
            }
        } else {
            linear.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
        }
        // Set on every row, but member rows hide the link, and setEnabled(false) above keeps taps
        // on a fully selected department from reaching it.
        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.onItemView(item);
            }
        });
    }

    /**
     * onSelect receives 1 for a tick and 0 for an untick.
     */
    public interface DepartItemClick {
        void onItemView(GeneralDepartEntity entity);

        void onSelect(GeneralDepartEntity entity, int type);
    }
}

/*
 * Binds selected entries into rows that show a name and a delete button. Tapping delete hands that
 * row's entity to the DepartItemClick supplied at construction. The adapter never removes the row
 * itself; the callback owner must change the data and refresh the list.
 */
package com.sylevo.intelligentteach.oaoffice.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylevo.intelligentteach.oaoffice.R;
import com.sylevo.intelligentteach.oaoffice.entity.GeneralDepartEntity;

import java.util.List;

public class MemberAdapter extends BaseQuickAdapter<GeneralDepartEntity, BaseViewHolder> {

    /**
     * Receives delete taps; a null value would throw on the first tap.
     */
    private DepartItemClick itemClick;

    public MemberAdapter(int layoutResId, List<GeneralDepartEntity> data, DepartItemClick itemClick) {
        super(layoutResId, data);
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GeneralDepartEntity item) {
        helper.setText(R.id.name_select_member, item.getName());
        TextView delete = helper.getView(R.id.delete_select_member);
        // The listener is replaced on every bind, so a recycled row reports the entity it shows
        // now.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.onItemView(item);
            }
        });
    }

    /**
     * Implemented by the screen that owns the selection, so it can drop the entity.
     */
    public interface DepartItemClick {
        void onItemView(GeneralDepartEntity entity);
    }
}

/*
 * Renders a mixed list of department header rows (type 1) and checkable asset rows (type 2). It
 * mirrors each checkbox change into the RepairAssetManager singleton. Checking an asset adds it
 * there; unchecking removes it. The initial tick on each row comes from the entity's isChecked
 * flag. That flag is not updated here, so the manager holds the live selection.
 */
package com.sylevo.intelligentteach.oaoffice.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylevo.intelligentteach.oaoffice.R;
import com.sylevo.intelligentteach.oaoffice.entity.DepartAssetEntity;
import com.sylevo.intelligentteach.oaoffice.utils.RepairAssetManager;

import java.util.List;

/**
 * 报修申请添加固定资产列表的adapter
 */

public class RepairAssetAdapter extends BaseMultiItemQuickAdapter<DepartAssetEntity, BaseViewHolder> {
    /**
     * The same list reference passed to super, used to look up the clicked entity by adapter
     * position.
     */
    private List<DepartAssetEntity> dataList = null;

    public RepairAssetAdapter(List<DepartAssetEntity> data) {
        super(data);
        dataList = data;
        // 1: department header, 2: asset item
        addItemType(1, R.layout.oa_list_item_department);
        addItemType(2, R.layout.oa_list_item_repair_asset);
    }

    @Override
    protected void convert(final BaseViewHolder helper, DepartAssetEntity assetEntity) {
        if (helper.getItemViewType() == 1) {
            helper.setText(R.id.oa_item_depart_name, assetEntity.getName());
        } else if (helper.getItemViewType() == 2) {
            helper.setText(R.id.item_repair_asset_name, assetEntity.getName());
            // Clears the old listener before setting the check state. Otherwise a recycled row's
            // listener would fire on bind and add or remove the wrong asset.
            helper.setOnCheckedChangeListener(R.id.item_repair_asset_cb, null);
            helper.setChecked(R.id.item_repair_asset_cb, assetEntity.isChecked());
            LinearLayout linearLayout = helper.getView(R.id.item_repair_asset_root);
            final CheckBox checkBox = helper.getView(R.id.item_repair_asset_cb);
            // Tapping anywhere on the row goes through performClick, which toggles the box and
            // fires the listener below.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBox.performClick();
                }
            });
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The entity is resolved by the holder's current adapter position at click
                        // time, not captured at bind time.
                        RepairAssetManager.getInstance().addAsset(dataList.get(helper.getAdapterPosition()));
                    } else {
                        RepairAssetManager.getInstance().removeAsset(dataList.get(helper.getAdapterPosition()));
                    }
                }
            });
        }
    }
}

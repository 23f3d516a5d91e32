/*
 * One row of the asset picker list. getItemType returns itemType, which a multi-type adapter uses
 * to pick the row layout, and isChecked tracks selection. Only isChecked and itemType have
 * setters; the other fields are read-only.
 */
package com.sylevo.intelligentteach.oaoffice.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 报修资产选择列表的一行：部门(type 为 "depart"，itemType 1)或资产(itemType 2)
 */
public class DepartAssetEntity implements MultiItemEntity {

    private String id;
    /**
     * assetId is an int, kept apart from the String id.
     */
    private int assetId;
    private String name;
    private String type;
    private boolean isChecked;
    private int itemType;

    public String getId() {
        return id;
    }

    public int getAssetId() {
        return assetId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}

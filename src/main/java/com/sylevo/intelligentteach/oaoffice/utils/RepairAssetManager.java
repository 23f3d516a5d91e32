/*
 * Lazily created process-wide singleton holding the assets chosen for a repair request. addAsset
 * and removeAsset keep the asset's checked flag and the shared list in step. The list holds at
 * most one entry per assetId, so every selection page sees the same choices.
 */
package com.sylevo.intelligentteach.oaoffice.utils;

import com.sylevo.intelligentteach.oaoffice.entity.DepartAssetEntity;

import java.util.ArrayList;

/**
 * 报修申请时已选的资产，在各级资产选择页之间共用（按 assetId 去重）
 */
public class RepairAssetManager {

    private static RepairAssetManager instance;

    private final ArrayList<DepartAssetEntity> selectedAssetList = new ArrayList<>();

    /**
     * The method is synchronized, so two threads cannot each create an instance.
     */
    public static synchronized RepairAssetManager getInstance() {
        if (instance == null) {
            instance = new RepairAssetManager();
        }
        return instance;
    }

    /**
     * Returns the live list, not a copy, so changes made through it do not touch the checked
     * flags.
     */
    public ArrayList<DepartAssetEntity> getSelectedAssetList() {
        return selectedAssetList;
    }

    public void addAsset(DepartAssetEntity asset) {
        // The flag is set on the passed object even when an entry with its assetId is already
        // stored, so the stored and the passed objects may be different instances.
        asset.setChecked(true);
        // Matching is by assetId, not by object identity, so picking the same asset on two pages
        // keeps a single entry.
        if (indexOf(asset) < 0) {
            selectedAssetList.add(asset);
        }
    }

    public void removeAsset(DepartAssetEntity asset) {
        asset.setChecked(false);
        int index = indexOf(asset);
        if (index >= 0) {
            selectedAssetList.remove(index);
        }
    }

    /**
     * Empties the list but leaves every asset's checked flag as it was.
     */
    public void clearAllAsset() {
        selectedAssetList.clear();
    }

    private int indexOf(DepartAssetEntity asset) {
        for (int i = 0; i < selectedAssetList.size(); i++) {
            if (selectedAssetList.get(i).getAssetId() == asset.getAssetId()) return i;
        }
        return -1;
    }
}

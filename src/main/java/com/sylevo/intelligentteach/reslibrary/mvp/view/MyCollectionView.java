/*
 * Combines the collection outcome callbacks with download progress, and adds setCollectionList to
 * deliver the collected resource entities.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.view;

import com.sylevo.intelligentteach.http.download.DownloadListener;
import com.sylevo.intelligentteach.reslibrary.bean.ReslibraryBaseEntity;

import java.util.ArrayList;

public interface MyCollectionView extends FileCollectionView,DownloadListener {
    void setCollectionList(ArrayList<ReslibraryBaseEntity> arrayList);
}

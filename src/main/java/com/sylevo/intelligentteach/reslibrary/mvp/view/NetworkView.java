/*
 * File menu callbacks plus onRefresh and onLoadMore, each passing a list of resource entities for
 * that list action.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.view;

import com.sylevo.intelligentteach.reslibrary.bean.ReslibraryBaseEntity;

import java.util.ArrayList;

public interface NetworkView extends FileMenuView {
    void onLoadMore(ArrayList<ReslibraryBaseEntity> list);

    void onRefresh(ArrayList<ReslibraryBaseEntity> list);
}

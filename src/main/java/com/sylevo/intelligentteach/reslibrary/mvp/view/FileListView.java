/*
 * View contract for screens that receive a list of resource entities from their presenter through
 * setList.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.view;

import com.sylevo.intelligentteach.reslibrary.bean.ReslibraryBaseEntity;
import com.sylevo.intelligentteach.reslibrary.mvp.base.BaseView;

import java.util.ArrayList;

public interface FileListView extends BaseView {
    void setList(ArrayList<ReslibraryBaseEntity> list);
}

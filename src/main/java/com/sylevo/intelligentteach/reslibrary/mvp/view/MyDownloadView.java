/*
 * View contract that adds setList, through which a presenter hands over the resource entities to
 * show.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.view;

import com.sylevo.intelligentteach.reslibrary.bean.ReslibraryBaseEntity;
import com.sylevo.intelligentteach.reslibrary.mvp.base.BaseView;

import java.util.ArrayList;

public interface MyDownloadView extends BaseView {

    void setList(ArrayList<ReslibraryBaseEntity> list);
}

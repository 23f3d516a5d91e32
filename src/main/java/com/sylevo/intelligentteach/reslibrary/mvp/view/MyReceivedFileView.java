/*
 * View contract that adds setList, which delivers a list of resource entities to the implementing
 * screen.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.view;

import com.sylevo.intelligentteach.reslibrary.bean.ReslibraryBaseEntity;
import com.sylevo.intelligentteach.reslibrary.mvp.base.BaseView;

import java.util.ArrayList;

public interface MyReceivedFileView extends BaseView {

    void setList(ArrayList<ReslibraryBaseEntity> list);

}

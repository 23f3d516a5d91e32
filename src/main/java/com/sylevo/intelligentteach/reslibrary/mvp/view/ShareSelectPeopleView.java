/*
 * View contract that receives a list of resource entities through setList and gets a shareSuccess
 * callback when sharing completes.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.view;

import com.sylevo.intelligentteach.reslibrary.bean.ReslibraryBaseEntity;
import com.sylevo.intelligentteach.reslibrary.mvp.base.BaseView;

import java.util.ArrayList;

public interface ShareSelectPeopleView extends BaseView {
    void setList(ArrayList<ReslibraryBaseEntity> list);

    void shareSuccess();
}

/*
 * View contract for a search screen that receives its list of matching resource entities through
 * setList.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.view;

import com.sylevo.intelligentteach.reslibrary.bean.ReslibraryBaseEntity;
import com.sylevo.intelligentteach.reslibrary.mvp.base.BaseView;

import java.util.ArrayList;

public interface PubLibSearchView extends BaseView {

    void setList(ArrayList<ReslibraryBaseEntity> list);

}

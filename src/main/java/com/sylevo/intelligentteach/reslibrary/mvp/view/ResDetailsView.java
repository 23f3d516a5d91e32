/*
 * View contract whose single added method receives a preview URL string.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.view;

import com.sylevo.intelligentteach.reslibrary.mvp.base.BaseView;

public interface ResDetailsView extends BaseView{

    void setPreview(String url);

}

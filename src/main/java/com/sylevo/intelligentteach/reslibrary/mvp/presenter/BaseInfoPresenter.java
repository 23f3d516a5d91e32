/*
 * Holds a BaseInfoView together with a BaseInfoModel; the class defines no operations of its own.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.presenter;

import com.sylevo.intelligentteach.reslibrary.mvp.base.BasePresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.model.BaseInfoModel;
import com.sylevo.intelligentteach.reslibrary.mvp.view.BaseInfoView;

public class BaseInfoPresenter extends BasePresenter{
    private BaseInfoModel model;
    private BaseInfoView view;

    /**
     * Builds a fresh model, so a caller only needs to supply the view.
     */
    public BaseInfoPresenter(BaseInfoView view) {
        this.view = view;
        this.model = new BaseInfoModel();
    }

    /**
     * Uses the caller's model as given instead of creating one.
     */
    public BaseInfoPresenter(BaseInfoView view, BaseInfoModel model) {
        this.view = view;
        this.model = model;
    }

}

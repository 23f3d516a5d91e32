/*
 * Holds a MyReceiveFileView with its model and offers no operations; the class is marked
 * deprecated.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.presenter;

import com.sylevo.intelligentteach.reslibrary.mvp.base.BasePresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.model.MyReceiveFileModel;
import com.sylevo.intelligentteach.reslibrary.mvp.view.MyReceiveFileView;

@Deprecated
public class MyReceiveFilePresenter extends BasePresenter {
    private MyReceiveFileModel model;
    private MyReceiveFileView view;

    public MyReceiveFilePresenter(MyReceiveFileView view, MyReceiveFileModel model) {
        // Uses the model passed in.
        this.view = view;
        this.model = model;
    }

    public MyReceiveFilePresenter(MyReceiveFileView view) {
        this.view = view;
        // Creates its own MyReceiveFileModel.
        this.model = new MyReceiveFileModel();
    }
}

/*
 * Holds a CommentListView together with a CommentListModel; nothing beyond the two constructors
 * acts on them.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.presenter;

import com.sylevo.intelligentteach.reslibrary.mvp.base.BasePresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.model.CommentListModel;
import com.sylevo.intelligentteach.reslibrary.mvp.view.CommentListView;

public class CommentListPresenter extends BasePresenter{
    private CommentListModel model;
    private CommentListView view;

    /**
     * Creates its own CommentListModel, so only the view is needed.
     */
    public CommentListPresenter(CommentListView view) {
        this.view = view;
        this.model = new CommentListModel();
    }

    /**
     * Takes a model from the caller, so an existing instance can be shared instead of building a
     * new one.
     */
    public CommentListPresenter(CommentListView view, CommentListModel model) {
        this.view = view;
        this.model = model;
    }
}

/*
 * Connects a file list screen to its model: getList and search pass the model a Handler, and each
 * ArrayList later posted to that Handler is handed to the view's setList. Results reach the view
 * asynchronously, on the thread whose Looper the Handler uses.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.sylevo.intelligentteach.reslibrary.mvp.base.BasePresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.model.FileListModel;
import com.sylevo.intelligentteach.reslibrary.mvp.view.FileListView;

import java.util.ArrayList;

public class FileListPresenter extends BasePresenter {
    private FileListModel model;
    private FileListView view;

    /**
     * Built during field initialisation with the no-argument constructor, so it uses the Looper of
     * the thread that creates the presenter.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be an ArrayList or null; the raw cast throws ClassCastException for any
            // other type.
            ArrayList list = (ArrayList) msg.obj;
            view.setList(list);
        }
    };

    public FileListPresenter(FileListView view) {
        this.view = view;
        this.model = new FileListModel();
    }

    public FileListPresenter(FileListView view, FileListModel model) {
        this.view = view;
        this.model = model;
    }

    public void getList() {
        model.getList(handler);
    }

    public void search(String key) {
        model.search(handler,key);
    }
}

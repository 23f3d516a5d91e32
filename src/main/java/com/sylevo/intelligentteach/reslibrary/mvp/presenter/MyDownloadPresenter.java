/*
 * Lists and deletes the user's downloaded files: both calls give the model the same Handler, and
 * each ArrayList posted to it is shown through the view's setList.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.presenter;

import android.os.Handler;
import android.os.Message;

import com.sylevo.intelligentteach.reslibrary.mvp.base.BasePresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.model.MyDownloadModel;
import com.sylevo.intelligentteach.reslibrary.mvp.view.MyDownloadView;

import java.util.ArrayList;

/**
 * 我的下载
 */

public class MyDownloadPresenter extends BasePresenter {
    private MyDownloadModel model;
    private MyDownloadView view;

    /**
     * Field-initialised, so it uses the Looper of the thread that constructs the presenter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be an ArrayList or null, or the cast throws ClassCastException.
            ArrayList list = (ArrayList)msg.obj;
            view.setList(list);
        }
    };

    /**
     * 构造函数
     * @param view
     * @param model
     */
    public MyDownloadPresenter(MyDownloadView view, MyDownloadModel model) {
        // Uses the model supplied by the caller.
        this.view = view;
        this.model = model;
    }

    public MyDownloadPresenter(MyDownloadView view) {
        this.view = view;
        // Creates its own MyDownloadModel.
        this.model = new MyDownloadModel();
    }

    /**
     * 获取列表
     */
    public void getList(){
        model.getList(handler);
    }

    /**
     * 删除
     * @param filePath
     */
    public void delete(String filePath){
        // Shares the Handler with getList, so any list posted after a delete goes to setList like
        // a fetch result.
        model.delete(handler,filePath);
    }
}

/*
 * Presents the shared resources the user received: getList and search give the model a Handler,
 * and each ArrayList posted to it is shown through the view's setList. Preview goes straight to
 * the model with only the file path.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.sylevo.intelligentteach.reslibrary.mvp.base.BasePresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.model.MyReceivedFileModel;
import com.sylevo.intelligentteach.reslibrary.mvp.view.MyReceivedFileView;

import java.util.ArrayList;

/**
 * 查看收到的共享资源
 */
public class MyReceivedFilePresenter extends BasePresenter {
    private MyReceivedFileModel model;
    private MyReceivedFileView view;

    /**
     * Built at field initialisation, so it uses the Looper of the thread that constructs the
     * presenter.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be an ArrayList or null; any other type makes the cast throw.
            ArrayList list = (ArrayList)msg.obj;
            view.setList(list);
        }
    };

    /**
     * Creates its own MyReceivedFileModel.
     */
    public MyReceivedFilePresenter(MyReceivedFileView view) {
        this.view = view;
        this.model = new MyReceivedFileModel();
    }

    /**
     * Uses the model supplied by the caller.
     */
    public MyReceivedFilePresenter(MyReceivedFileView view, MyReceivedFileModel model) {
        this.view = view;
        this.model = model;
    }

    /**
     * 获取我收到的共享资源列表
     */
    public void getList() {
        // Results arrive later through the Handler, not as a return value.
        model.getList(handler);
    }

    /**
     * 搜索接口
     * @param key
     */
    public void search(String key){
        // Uses the same Handler, so search results replace the list exactly as getList results do.
        model.search(handler,key);
    }

    /**
     * 预览资源
     * @param filePath
     */
    public void preview(String filePath) {
        // Forwards the path only; no outcome comes back through this presenter.
        model.preview(filePath);
    }

    /**
     * 删除资源
     * @param id
     */
    public void delete(String id) {
    }

    /**
     * 分享资源
     *
     * @param id
     */
    public void share(String id) {

    }
}

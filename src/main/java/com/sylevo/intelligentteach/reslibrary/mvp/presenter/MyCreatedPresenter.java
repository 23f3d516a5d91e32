/*
 * Presents the resources the user created: getList, search and preview are forwarded to the model
 * with only their own arguments. A Handler bound when the presenter is built turns each posted
 * ArrayList into a setList call on the view.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.sylevo.intelligentteach.reslibrary.mvp.base.BasePresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.model.MyCreatedModel;
import com.sylevo.intelligentteach.reslibrary.mvp.view.MyCreatedView;

import java.util.ArrayList;

/**
 * 我的创建的资源信息
 */
public class MyCreatedPresenter extends BasePresenter {
    private MyCreatedModel model;
    private MyCreatedView view;

    /**
     * Created with the no-argument constructor during field initialisation, so it runs on the
     * Looper of the constructing thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be an ArrayList or null; other types make the cast throw.
            ArrayList list = (ArrayList)msg.obj;
            view.setList(list);
        }
    };

    /**
     * Builds its own MyCreatedModel.
     */
    public MyCreatedPresenter(MyCreatedView view) {
        this.view = view;
        this.model = new MyCreatedModel();
    }

    /**
     * Uses the model supplied by the caller.
     */
    public MyCreatedPresenter(MyCreatedView view, MyCreatedModel model) {
        this.view = view;
        this.model = model;
    }

    /**
     * 获取我创建的资源列表
     */
    public void getList() {
        // Passes nothing to the model, which decides how results come back.
        model.getList();
    }

    /**
     * 搜索接口
     *
     * @param key
     */
    public void search(String key) {
        // The key goes to the model unchanged; a null or empty key is not checked here.
        model.search(key);
    }

    /**
     * 预览文件
     *
     * @param remotePath 文件路径
     */
    public void preview(String remotePath) {
        // Forwards the remote path; nothing is reported back through this presenter.
        model.preview(remotePath);
    }

    /**
     * 删除资源
     *
     * @param id
     */
    public void delete(String id) {

    }

    /**
     * 分享
     *
     * @param id
     */
    public void share(String id) {

    }
}

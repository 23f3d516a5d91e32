/*
 * Drives the favourites screen: fetching, searching and cancelling favourites all hand the model
 * the same Handler, and whatever ArrayList the model posts to it replaces the list through
 * setCollectionList. Downloads bypass the Handler and go to the model with the view and the
 * current user name.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.sylevo.intelligentteach.reslibrary.mvp.base.BasePresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.model.MyCollectionModel;
import com.sylevo.intelligentteach.reslibrary.mvp.model.UserModel;
import com.sylevo.intelligentteach.reslibrary.mvp.view.MyCollectionView;

import java.util.ArrayList;

/**
 * 我的收藏
 */

public class MyCollectionPresenter extends BasePresenter {
    private MyCollectionView view;
    private MyCollectionModel model;
    private UserModel userModel;

    /**
     * Built at field initialisation, so it uses the Looper of the thread that constructs the
     * presenter.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be an ArrayList or null; any other type makes the cast throw
            // ClassCastException.
            ArrayList list = (ArrayList) msg.obj;
            view.setCollectionList(list);
        }
    };

    /**
     * 构造函数
     *
     * @param view
     */
    public MyCollectionPresenter(MyCollectionView view) {
        this.view = view;
        this.model = new MyCollectionModel();
        // Created here because download needs the user name.
        this.userModel = new UserModel();
    }

    /**
     * 获取我的收藏列表
     */
    public void getCollection() {
        model.getCollection(handler);
    }

    /**
     * 在收藏中搜索列表
     */
    public void searchCollection(String key) {
        model.searchCollection(handler, key);
    }

    /**
     * 取消某条收藏记录
     */

    public void cancelCollection(String collectionId) {
        // Shares the list Handler, so the view learns of a cancel only through a list posted to
        // setCollectionList.
        model.cancelCollection(handler, collectionId);
    }

    public void download(int fileSize, String remotePath) {
        // Reports through the view handed to the model rather than through the Handler.
        model.download(userModel.getUsername(), fileSize, remotePath, view);
    }
}

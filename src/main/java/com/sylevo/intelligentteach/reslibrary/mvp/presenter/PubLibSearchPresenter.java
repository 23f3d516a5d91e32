/*
 * Sends public-library and network resource listing and search requests to a PubLibSearchModel and
 * hands it a Handler. Every Message that Handler receives has its obj cast to ArrayList and passed
 * to the view's setList. The second constructor takes a caller-supplied model instead of creating
 * one.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.presenter;

import android.os.Handler;
import android.os.Message;

import com.sylevo.intelligentteach.reslibrary.mvp.base.BasePresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.model.PubLibSearchModel;
import com.sylevo.intelligentteach.reslibrary.mvp.view.PubLibSearchView;

import java.util.ArrayList;

/**
 * 资源搜索的处理逻辑
 */

public class PubLibSearchPresenter extends BasePresenter {
    private PubLibSearchView view;
    private PubLibSearchModel model;

    public PubLibSearchPresenter(PubLibSearchView view) {
        this.view = view;
        model = new PubLibSearchModel();
    }

    public PubLibSearchPresenter(PubLibSearchView view,PubLibSearchModel model){
        this.view = view;
        this.model = model;
    }

    public void getListPub() {
        model.getListPub(handler);
    }

    public void searchPub(String name, String startTime, String endTime) {
        model.searchPub(handler, name, startTime, endTime);
    }

    public void getListNetwork() {
        model.getListNetwork(handler);
    }

    public void searchNetwork(String name, String startTime, String endTime) {
        model.searchNetwork(handler, name, startTime, endTime);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the presenter, and
     * setList runs on that thread. A message whose obj is not an ArrayList throws
     * ClassCastException.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            view.setList((ArrayList) msg.obj);
        }
    };

}

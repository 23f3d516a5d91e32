/*
 * Loads the people a share can go to and sends a share request. getList hands a Handler to the
 * model, and the Handler passes the list carried by the message to the view. share uses an
 * observer instead and notifies the view only when the request succeeds.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.presenter;

import android.os.Handler;
import android.os.Message;

import com.sylevo.intelligentteach.http.HttpResponse;
import com.sylevo.intelligentteach.reslibrary.mvp.base.BasePresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.model.ShareSelectPeopleModel;
import com.sylevo.intelligentteach.reslibrary.mvp.view.ShareSelectPeopleView;
import com.sylevo.intelligentteach.utils.CustomDisposableObserver;
import com.sylevo.intelligentteach.utils.ExceptionHandle;

import java.util.ArrayList;

public class ShareSelectPeoplePresenter extends BasePresenter {

    private ShareSelectPeopleView view;
    private ShareSelectPeopleModel model;

    public ShareSelectPeoplePresenter(ShareSelectPeopleView view) {
        this.view = view;
        model = new ShareSelectPeopleModel();
    }

    public ShareSelectPeoplePresenter(ShareSelectPeopleView view, ShareSelectPeopleModel model) {
        this.view = view;
        this.model = model;
    }

    /**
     * Runs on the looper of the thread that built the presenter; msg.obj must be an ArrayList or
     * null, or the cast throws.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            view.setList((ArrayList) msg.obj);
        }
    };

    public void getList() {
        model.getList(handler);
    }

    public void share(String folderIds, String fileIds, int userId) {
        model.share(folderIds, fileIds, userId, new CustomDisposableObserver<HttpResponse<String>>() {
            @Override
            public void onNext(HttpResponse<String> httpResponse) {
                // Only result 1 reaches the view; any other result, and any error, leaves the view
                // unchanged.
                if (httpResponse.getResult() == 1) {
                    view.shareSuccess();
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
            }
        });
    }
}

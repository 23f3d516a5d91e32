/*
 * Relays file-detail actions to ResDetailsModel and shows the text that comes back. Each public
 * method passes the shared Handler and the file id to the model, and every message that reaches
 * the Handler becomes a preview update on the view.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.presenter;

import android.os.Handler;
import android.os.Message;

import com.sylevo.intelligentteach.reslibrary.mvp.base.BasePresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.model.ResDetailsModel;
import com.sylevo.intelligentteach.reslibrary.mvp.view.ResDetailsView;

public class ResDetailsPresenter extends BasePresenter {

    private ResDetailsView view;
    private ResDetailsModel model;

    public ResDetailsPresenter(ResDetailsView view) {
        this.view = view;
        model = new ResDetailsModel();
    }

    /**
     * Lets a caller supply the model, for example a stub, in place of a new ResDetailsModel.
     */
    public ResDetailsPresenter(ResDetailsView view, ResDetailsModel model) {
        this.view = view;
        this.model = model;
    }

    /**
     * A Handler built with no looper argument binds to the looper of the thread that constructs
     * the presenter; msg.obj must be a String or null, or the cast throws.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            view.setPreview((String) msg.obj);
        }
    };

    /**
     * 获取文件信息
     */
    public void getFileInfo(String fileId){
        model.getFileInfo(handler,fileId);
    }

    /**
     * 下载
     */
    public void download(String fileId){
        model.download(handler,fileId);
    }

    /**
     * 收藏
     */
    public void collection(String fileId){
        model.collection(handler,fileId);
    }

    /**
     * 评分
     */
    public void commend(String fileId,String commendCount){
        model.commend(handler,fileId,commendCount);
    }

    /**
     * 评论
     */
    public void evaluate(String fileId,String evaluateCount){
        model.evaluate(handler,fileId,evaluateCount);
    }
}

/*
 * Sends a group-creation request through the shared StuManagerApi instance and hands the server's
 * string reply to the callback given at construction. The stored Context and callback are reused
 * for the request wrapper and for the success hand-off.
 */
package com.sylevo.intelligentteach.stumanager.presenter;

import android.content.Context;

import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.stumanager.api.StuManagerApi;
import com.sylevo.intelligentteach.stumanager.api.requestparam.BaseParam;
import com.sylevo.intelligentteach.stumanager.presenter.impl.CreateGroupPresenterImpl;

public class CreateGroupPresenter {
    Context context;
    CreateGroupPresenterImpl callback;

    public CreateGroupPresenter(Context mContext, CreateGroupPresenterImpl callback){
        this.context=mContext;
        this.callback=callback;
    }

    public void createGroup(BaseParam baseParam){
        // On success the raw response string goes straight to creatGroupInfo. Failures stay with
        // the base callback's handling and never reach the callback.
        StuManagerApi.getInstance().createGroup(baseParam,new ResponseRetrofitCallBack<String>(context,true){

            @Override
            public void onSuccess(String response) {
                callback.creatGroupInfo(response);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });
    }

}

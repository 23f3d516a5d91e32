/*
 * Loads the list of seat-based cases for a teacher id and flag, and passes it to the callback
 * given at construction. It builds the same CasePram as GroupManagerPresenter but calls
 * getSeatList, so both lists are requested with identical parameters.
 */
package com.sylevo.intelligentteach.stumanager.presenter;

import android.content.Context;

import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.stumanager.api.StuManagerApi;
import com.sylevo.intelligentteach.stumanager.api.requestparam.CasePram;
import com.sylevo.intelligentteach.stumanager.bean.SeatCaseBean;
import com.sylevo.intelligentteach.stumanager.presenter.impl.SeatManagerPresenterImpl;

import java.util.List;

public class SeatManagerPresenter {

    Context context;
    SeatManagerPresenterImpl callback;

    public SeatManagerPresenter(Context mContext, SeatManagerPresenterImpl callback){
        this.context=mContext;
        this.callback=callback;
    }

    //座位分案列表
    public void getSeatCaseList(String teacherId,boolean IS_TEACHER){
        StuManagerApi.getInstance().getSeatList(new CasePram(teacherId,IS_TEACHER), new ResponseRetrofitCallBack<List<SeatCaseBean>>(context,true) {
            @Override
            public void onSuccess(List<SeatCaseBean> response) {
                // Unlike the other list presenters, nothing is logged here; the list goes straight
                // to getSeatCaseList.
                callback.getSeatCaseList(response);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });
    }
}

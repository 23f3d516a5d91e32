/*
 * Fetches the per-student detail list for one seat-based case by id and passes the SeatDetailBean
 * list to the callback given at construction. The id is wrapped in CaseSeatParam, the same
 * parameter type SeatMemberPresenter uses for its member list, but here the request goes to
 * getSeatDetail.
 */
package com.sylevo.intelligentteach.stumanager.presenter;

import android.content.Context;

import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.stumanager.api.StuManagerApi;
import com.sylevo.intelligentteach.stumanager.api.requestparam.CaseSeatParam;
import com.sylevo.intelligentteach.stumanager.bean.SeatDetailBean;
import com.sylevo.intelligentteach.stumanager.presenter.impl.SeatDetailPresenterImpl;
import com.sylevo.intelligentteach.utils.LogUtil;

import java.util.List;

public class SeatDetailPresenter {

    Context context;
    SeatDetailPresenterImpl callback;

    public SeatDetailPresenter(Context mContext, SeatDetailPresenterImpl callback){
        this.context=mContext;
        this.callback=callback;
    }

    //座位分案详情
    public void getSeatListUser(String Id){
        StuManagerApi.getInstance().getSeatDetail(new CaseSeatParam(Id), new ResponseRetrofitCallBack<List<SeatDetailBean>>(context,true) {
            @Override
            public void onSuccess(List<SeatDetailBean> response) {
                // Logs the number of entries before forwarding the list as received.
                LogUtil.e("返回数据",response.size()+"");
                callback.getSeatCaseDetail(response);
            }

            @Override
            public void onFailure(String message) {
                // Errors stop at the base callback, so getSeatCaseDetail is called only on
                // success.
                super.onFailure(message);
            }
        });
    }
}

/*
 * Handles the members of a seat-based case by listing them by case id, deleting students and
 * adding them. Each is a separate StuManagerApi request that shares the stored Context and
 * callback. The list comes back as SeatDetailBean entries, the same bean type SeatDetailPresenter
 * receives, while delete and add return raw strings that are logged and passed on unchanged.
 * Deletion reuses DelGroupMemberParam, so seat and group removals send the same parameter type.
 */
package com.sylevo.intelligentteach.stumanager.presenter;

import android.content.Context;

import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.stumanager.api.StuManagerApi;
import com.sylevo.intelligentteach.stumanager.api.requestparam.AddSeatMemberParam;
import com.sylevo.intelligentteach.stumanager.api.requestparam.CaseSeatParam;
import com.sylevo.intelligentteach.stumanager.api.requestparam.DelGroupMemberParam;
import com.sylevo.intelligentteach.stumanager.bean.SeatDetailBean;
import com.sylevo.intelligentteach.stumanager.presenter.impl.SeatMemberPresenterImpl;
import com.sylevo.intelligentteach.utils.LogUtil;

import java.util.List;

public class SeatMemberPresenter {

    Context context;
    SeatMemberPresenterImpl callback;


    public SeatMemberPresenter(Context mContext, SeatMemberPresenterImpl callback){
        this.context=mContext;
        this.callback=callback;
    }

    //座位分案成员列表
    public void getSeatListUser(String Id){
        // Calls getSeatMember rather than getSeatDetail, although both are built from a
        // CaseSeatParam wrapping a case id.
        StuManagerApi.getInstance().getSeatMember(new CaseSeatParam(Id), new ResponseRetrofitCallBack<List<SeatDetailBean>>(context,true) {
            @Override
            public void onSuccess(List<SeatDetailBean> response) {
                LogUtil.e("返回数据",response.size()+"");
                callback.getSeatCaseMember(response);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });
    }

    //删除座位成员
    public void delSeatMember(String[] studentIds){
        StuManagerApi.getInstance().delSeatMember(new DelGroupMemberParam(studentIds), new ResponseRetrofitCallBack<String>(context,true) {
            @Override
            public void onSuccess(String response) {
                // The reply string is logged and forwarded as is, leaving the implementer of
                // delSeatMember to interpret it.
                LogUtil.e("返回数据",""+response);
                callback.delSeatMember(response);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });
    }

    //添加座位成员
    public void addSeatMember(AddSeatMemberParam memberParam){
        // The caller builds the AddSeatMemberParam itself, and this method passes it through
        // without checking it.
        StuManagerApi.getInstance().addSeatMember(memberParam, new ResponseRetrofitCallBack<String>(context,true) {
            @Override
            public void onSuccess(String response) {
                LogUtil.e("返回数据",""+response);
                callback.addSeatMember(response);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });
    }

}

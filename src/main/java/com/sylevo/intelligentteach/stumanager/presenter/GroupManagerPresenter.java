/*
 * Loads the list of group-based cases for a user and delivers it to the callback given at
 * construction. The user id and the boolean flag are sent together in one CasePram, so both reach
 * the request as a single parameter object.
 */
package com.sylevo.intelligentteach.stumanager.presenter;

import android.content.Context;

import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.stumanager.api.StuManagerApi;
import com.sylevo.intelligentteach.stumanager.api.requestparam.CasePram;
import com.sylevo.intelligentteach.stumanager.bean.GroupCaseBean;
import com.sylevo.intelligentteach.stumanager.presenter.impl.GroupManagerPresenterImpl;
import com.sylevo.intelligentteach.utils.LogUtil;

import java.util.List;

public class GroupManagerPresenter {

    Context context;
    GroupManagerPresenterImpl callback;

    public GroupManagerPresenter(Context mContext, GroupManagerPresenterImpl callback){
        this.context=mContext;
        this.callback=callback;
    }

    //小组分案列表
    public void getGroupCaseList(String userId,boolean IS_TEACHER){
        // The boolean goes into CasePram unchanged; this presenter applies no filtering of its own
        // to the returned list.
        StuManagerApi.getInstance().getGroupList(new CasePram(userId,IS_TEACHER), new ResponseRetrofitCallBack<List<GroupCaseBean>>(context,true) {
            @Override
            public void onSuccess(List<GroupCaseBean> response) {
                LogUtil.e("返回数据",response.size()+"");
                // Only the success path reaches the callback; errors end in the base callback's
                // onFailure.
                callback.getGroupCaseList(response);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });
    }
}

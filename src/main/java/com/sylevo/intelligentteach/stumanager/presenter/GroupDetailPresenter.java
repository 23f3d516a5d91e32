/*
 * Fetches the detail list for one group-based case by id and forwards the GroupDetailBean list to
 * the callback given at construction. The id is wrapped in CaseGroupPram, and the reply comes back
 * through a ResponseRetrofitCallBack built from the stored Context.
 */
package com.sylevo.intelligentteach.stumanager.presenter;

import android.content.Context;

import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.stumanager.api.StuManagerApi;
import com.sylevo.intelligentteach.stumanager.api.requestparam.CaseGroupPram;
import com.sylevo.intelligentteach.stumanager.bean.GroupDetailBean;
import com.sylevo.intelligentteach.stumanager.presenter.impl.GroupDetailPresenterImpl;
import com.sylevo.intelligentteach.utils.LogUtil;

import java.util.List;

public class GroupDetailPresenter {

    Context context;
    GroupDetailPresenterImpl callback;

    public GroupDetailPresenter(Context mContext, GroupDetailPresenterImpl callback){
        this.context=mContext;
        this.callback=callback;
    }

    //小组分案详情
    public void getGroupCaseList(String Id){
        StuManagerApi.getInstance().getGroupDetail(new CaseGroupPram(Id), new ResponseRetrofitCallBack<List<GroupDetailBean>>(context,true) {
            @Override
            public void onSuccess(List<GroupDetailBean> response) {
                // Logs only the number of entries; the list itself is passed on unchanged.
                LogUtil.e("返回数据",response.size()+"");
                callback.getGroupCaseDetail(response);
            }

            @Override
            public void onFailure(String message) {
                // Failure is left to the base callback, so getGroupCaseDetail is called only when
                // the request succeeds.
                super.onFailure(message);
            }
        });
    }
}

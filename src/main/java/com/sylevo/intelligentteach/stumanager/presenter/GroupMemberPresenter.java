/*
 * Manages the members of one group: it reads the current member selection, adds students to a
 * group and removes students, each through its own StuManagerApi call. All three calls share the
 * stored Context and callback, and each reports success through a different callback method. Add
 * and delete pass no data back, so reading the new membership takes another getGroupMemberList
 * call.
 */
package com.sylevo.intelligentteach.stumanager.presenter;

import android.content.Context;

import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.stumanager.api.StuManagerApi;
import com.sylevo.intelligentteach.stumanager.api.requestparam.AddGroupMemberParam;
import com.sylevo.intelligentteach.stumanager.api.requestparam.DelGroupMemberParam;
import com.sylevo.intelligentteach.stumanager.api.requestparam.GroupParam;
import com.sylevo.intelligentteach.stumanager.bean.SelMemberBean;
import com.sylevo.intelligentteach.stumanager.presenter.impl.GroupMemberPresenterImpl;
import com.sylevo.intelligentteach.utils.LogUtil;

public class GroupMemberPresenter {

    Context context;
    GroupMemberPresenterImpl callback;

    public GroupMemberPresenter(Context mContext, GroupMemberPresenterImpl callback){
        this.context=mContext;
        this.callback=callback;
    }

    //已分组成员
    public void getGroupMemberList(String groupId){
        StuManagerApi.getInstance().getGroupSelectMember(new GroupParam(groupId), new ResponseRetrofitCallBack<SelMemberBean>(context,true) {
            @Override
            public void onSuccess(SelMemberBean response) {
                // Logs the bean's string form, which is "null" for a null response, before handing
                // the bean on as received.
                LogUtil.e("返回数据",""+response);
                callback.getGroupSelUser(response);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });
    }

    //添加分组成员
    public void addGroupMember(String array[],String groupId){
        // AddGroupMemberParam takes the group id first, so the arguments are swapped relative to
        // this method's own parameter order.
        StuManagerApi.getInstance().addGroupMember(new AddGroupMemberParam(groupId,array), new ResponseRetrofitCallBack<String>(context,true) {
            @Override
            public void onSuccess(String response) {
                // The server's response string is dropped; addGroupUser only signals that the
                // request completed.
                callback.addGroupUser();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });
    }

    //删除分组成员
    public void deleteGroupMember(String studentIds[]){
        // Only the student ids are sent; this method passes no group id into DelGroupMemberParam.
        StuManagerApi.getInstance().deleteGroupMember(new DelGroupMemberParam(studentIds), new ResponseRetrofitCallBack<String>(context,true) {
            @Override
            public void onSuccess(String response) {
                // As with adding, the response string is dropped and deleteGroupUser receives no
                // arguments.
                callback.deleteGroupUser();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });
    }

}

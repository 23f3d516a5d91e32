package com.sylevo.intelligentteach.reslibrary.mvp.model;

import android.os.Handler;

import com.sylevo.intelligentteach.reslibrary.api.NetLibraryApi;
import com.sylevo.intelligentteach.reslibrary.bean.OrgEntity;
import com.sylevo.intelligentteach.reslibrary.mvp.base.BaseModel;
import com.sylevo.intelligentteach.utils.CustomDisposableObserver;
import com.sylevo.intelligentteach.utils.ExceptionHandle;

import java.util.ArrayList;

/**
 * Extends BaseModel directly; no share call is inherited here.
 */
public class ShareSelectPeopleModel extends BaseModel {

    // 获取联系人

    public void getList(final Handler handler) {
        // The school's people arrive as the handler's msg.obj.
        NetLibraryApi.getInstance().getDepartmentTree(new UserModel().getUsername(), null,
                new CustomDisposableObserver<ArrayList<OrgEntity>>() {
                    @Override
                    public void onNext(ArrayList<OrgEntity> people) {
                        handler.obtainMessage(0, people).sendToTarget();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                    }
                });
    }
}

/*
 * getList fetches the department tree for the current account and posts the OrgEntity list to the
 * caller's Handler. share chains two NetLibraryApi requests: share yields a ShareEntity, and its
 * id is then sent with the chosen user id to shareToUsers, whose response reaches the caller's
 * observer. Each method gets the account name from a new UserModel.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.model;

import android.os.Handler;

import com.sylevo.intelligentteach.http.HttpResponse;
import com.sylevo.intelligentteach.reslibrary.api.NetLibraryApi;
import com.sylevo.intelligentteach.reslibrary.bean.OrgEntity;
import com.sylevo.intelligentteach.reslibrary.bean.ShareEntity;
import com.sylevo.intelligentteach.reslibrary.mvp.base.BaseModel;
import com.sylevo.intelligentteach.utils.CustomDisposableObserver;
import com.sylevo.intelligentteach.utils.ExceptionHandle;

import java.util.ArrayList;

/**
 * Extends BaseModel directly; its share call stores the share and sends it on.
 */
public class ShareSelectPeopleModel extends BaseModel {

    // 获取联系人

    public void getList(final Handler handler) {
        // The school's people arrive as the handler's msg.obj.
        NetLibraryApi.getInstance().getDepartmentTree(new UserModel().getUsername(), null,
                new CustomDisposableObserver<ArrayList<OrgEntity>>() {
                    @Override
                    public void onNext(ArrayList<OrgEntity> people) {
                        // obtainMessage(0, people) sets what to 0 and obj to the list, so the
                        // receiving handler must cast obj back to ArrayList<OrgEntity>.
                        handler.obtainMessage(0, people).sendToTarget();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                    }
                });
    }

    // 分享: the share of the items is stored, then sent to the chosen person.
    public void share(String folderIds, String fileIds, final int userId,
                      final CustomDisposableObserver<HttpResponse<String>> observer) {
        // The name is read once and captured, so both requests in the chain go out under the same
        // account name.
        final String userName = new UserModel().getUsername();
        NetLibraryApi.getInstance().share(userName, folderIds, fileIds, new CustomDisposableObserver<ShareEntity>() {
            @Override
            public void onNext(ShareEntity share) {
                // This runs only after the first request emits, because its third argument comes
                // from that ShareEntity.
                NetLibraryApi.getInstance().shareToUsers(userName, userId, share.getId(), observer);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // Failures of the first request go to the caller's observer, so it sees errors
                // from either step.
                observer.onError(e);
            }
        });
    }
}

/*
 * Share management split across two APIs: delete calls MyApi.del, while share and shareToUsers go
 * to NetLibraryApi. share returns a ShareEntity and shareToUsers an HttpResponse string, each to
 * the caller's observer. MyReceivedModel and MyShareModel build on it.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.model;

import com.sylevo.intelligentteach.http.HttpResponse;
import com.sylevo.intelligentteach.reslibrary.api.MyApi;
import com.sylevo.intelligentteach.reslibrary.api.NetLibraryApi;
import com.sylevo.intelligentteach.reslibrary.bean.ShareEntity;
import com.sylevo.intelligentteach.reslibrary.mvp.base.BaseModel;
import com.sylevo.intelligentteach.utils.CustomDisposableObserver;

public class FileSharedModel extends BaseModel {
    // 预览资源文件

    public void preview(String resourceId) {

    }

    // 删除我分享的资源
    public void delete(String resourceId, String userId, CustomDisposableObserver<HttpResponse<String>> observer) {
        // The argument order is resourceId then userId, the reverse of the other methods here,
        // which put a user id first.
        MyApi.getInstance().del(resourceId, userId, observer);
    }

    // 分享资源给其他人

    public void share(String userId, String shareUserId, String userIds, CustomDisposableObserver<ShareEntity> observer) {
        NetLibraryApi.getInstance().share(userId, shareUserId, userIds, observer);
    }

    public void shareToUsers(String userId, int type, int sharetype, CustomDisposableObserver<HttpResponse<String>> observer) {
        // type and sharetype go to shareToUsers by position, the same slots FileReceivedModel
        // fills with category and reviewStatus.
        NetLibraryApi.getInstance().shareToUsers(userId, type, sharetype, observer);
    }
}

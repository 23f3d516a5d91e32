/*
 * Sharing calls over the NetLibraryApi singleton. share hands the resulting ShareEntity to the
 * caller's observer, while shareToUsers forwards a user string plus two int codes and yields an
 * HttpResponse string. MyCreatedModel and MyReceivedFileModel build on this class.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.model;

import com.sylevo.intelligentteach.http.HttpResponse;
import com.sylevo.intelligentteach.reslibrary.api.NetLibraryApi;
import com.sylevo.intelligentteach.reslibrary.bean.ShareEntity;
import com.sylevo.intelligentteach.reslibrary.mvp.base.BaseModel;
import com.sylevo.intelligentteach.utils.CustomDisposableObserver;

public class FileReceivedModel extends BaseModel {
    // 预览资源文件

    public void preview(String resourceId) {

    }

    // 删除我接收的资源

    public void delete(String resourceId, String category, CustomDisposableObserver<HttpResponse<String>> observer) {

    }

    // 分享我接收的资源给其他人
    public void share(String userId, String shareUserId, String userIds, CustomDisposableObserver<ShareEntity> observer) {
        NetLibraryApi.getInstance().share(userId, shareUserId, userIds, observer);
    }

    // 批量分享
    public void shareToUsers(String shareUserId, int category, int reviewStatus, CustomDisposableObserver<HttpResponse<String>> observer) {
        // category and reviewStatus are passed by position; FileSharedModel.shareToUsers fills the
        // same slots with differently named ints.
        NetLibraryApi.getInstance().shareToUsers(shareUserId, category, reviewStatus, observer);
    }
}

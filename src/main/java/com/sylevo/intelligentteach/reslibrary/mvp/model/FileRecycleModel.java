/*
 * Recycle-bin model whose four methods reduce to two MyApi calls. Both delete methods call
 * delRecycle and both restore methods call reback, each with the same userId, fileId and observer,
 * so the Pub and Network variants behave identically here. MyRecycleModel adds the list fetches.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.model;

import com.sylevo.intelligentteach.http.HttpResponse;
import com.sylevo.intelligentteach.reslibrary.api.MyApi;
import com.sylevo.intelligentteach.reslibrary.mvp.base.BaseModel;
import com.sylevo.intelligentteach.utils.CustomDisposableObserver;

public class FileRecycleModel extends BaseModel {

    // 删除我的动态和公开
    public void deletePub(String userId, String fileId, CustomDisposableObserver<HttpResponse<String>> observer) {
        MyApi.getInstance().delRecycle(userId, fileId,observer);
    }

    // 恢复我的动态和公开
    public void restorePub(String userId, String fileId, CustomDisposableObserver<HttpResponse<String>> observer) {
        MyApi.getInstance().reback(userId, fileId,observer);
    }

    // 删除网盘
    public void deleteNetwork(String userId, String fileId, CustomDisposableObserver<HttpResponse<String>> observer) {
        // This is the same call as deletePub; the two differ by name only.
        MyApi.getInstance().delRecycle(userId, fileId,observer);
    }

    // 恢复网盘
    public void restoreNetwork(String userId, String fileId, CustomDisposableObserver<HttpResponse<String>> observer) {
        MyApi.getInstance().reback(userId, fileId,observer);
    }
}

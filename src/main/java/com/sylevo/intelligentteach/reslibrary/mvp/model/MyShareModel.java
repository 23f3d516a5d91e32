/*
 * Adds a list fetch: getList sends userId and name through MyApi.search, so the list call reuses
 * the API's search method, and the ShareListEntity goes to the caller's observer.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.model;

import android.os.Handler;

import com.sylevo.intelligentteach.reslibrary.api.MyApi;
import com.sylevo.intelligentteach.reslibrary.bean.ShareListEntity;
import com.sylevo.intelligentteach.utils.CustomDisposableObserver;

public class MyShareModel extends FileSharedModel {

    // 获取我的分享列表
    public void getList(String userId, String name, CustomDisposableObserver<ShareListEntity> observer) {
        MyApi.getInstance().search(userId, name, observer);
    }

    // 搜索我的分享列表
    public void search(Handler handler, String keyword) {

    }
}

/*
 * Adds a list fetch to the inherited share operations: getList passes loginName and tag to
 * MyApi.recive, and the ShareListEntity reaches the caller's observer.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.model;

import android.os.Handler;

import com.sylevo.intelligentteach.reslibrary.api.MyApi;
import com.sylevo.intelligentteach.reslibrary.bean.ShareListEntity;
import com.sylevo.intelligentteach.utils.CustomDisposableObserver;

public class MyReceivedModel extends FileSharedModel {
    // 获取我接收的列表
    public void getList(String loginName, String tag, CustomDisposableObserver<ShareListEntity> observer) {
        MyApi.getInstance().recive(loginName,tag,observer);
    }

    // 搜索我接收的列表
    public void search(Handler handler, String keyword) {

    }

}

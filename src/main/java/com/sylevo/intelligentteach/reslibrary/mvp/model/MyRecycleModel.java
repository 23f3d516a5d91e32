/*
 * Adds two list fetches to the recycle-bin model. Both call MyApi.listRecycle, and which overload
 * runs depends only on the static type of the second argument.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.model;

import com.sylevo.intelligentteach.reslibrary.api.MyApi;
import com.sylevo.intelligentteach.reslibrary.bean.RecycleList;
import com.sylevo.intelligentteach.utils.CustomDisposableObserver;

import java.util.ArrayList;

public class MyRecycleModel extends FileRecycleModel {

    // 获取动态和公开的回收站列表
    public void getListPub(String userId, String targetType, CustomDisposableObserver<ArrayList<RecycleList>> observer) {
        MyApi.getInstance().listRecycle(userId, targetType,observer);
    }


    // 获取我的网盘回收站列表
    public void getListNetwork(String userId, int keywords, CustomDisposableObserver<ArrayList<RecycleList>> observer) {
        // An int keywords selects the int overload of listRecycle, while getListPub's String
        // targetType selects the other one.
        MyApi.getInstance().listRecycle(userId, keywords,observer);
    }

}

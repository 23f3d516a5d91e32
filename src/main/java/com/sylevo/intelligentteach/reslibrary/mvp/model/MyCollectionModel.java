/*
 * Adds a collection-list fetch and a keyword search to the inherited collection calls, both taking
 * an android Handler.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.model;

import android.os.Handler;

public class MyCollectionModel extends FileCollectionModel {
    // 获取收藏列表

    public void getCollection(Handler handler) {

    }

    // 搜索收藏列表

    public void searchCollection(Handler handler, String keyword) {

    }
}

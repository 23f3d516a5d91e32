/*
 * Adds list and keyword-search methods to the inherited preview and share operations.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.model;

public class MyCreatedModel extends FileReceivedModel {

    // 获取创建列表

    public void getList() {

    }

    // 搜索创建列表

    public void search(String keyword) {
    }

}

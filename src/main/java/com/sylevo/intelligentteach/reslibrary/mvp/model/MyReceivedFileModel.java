/*
 * Adds Handler-based list and keyword-search methods on top of the inherited share calls.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.model;

import android.os.Handler;

public class MyReceivedFileModel extends FileReceivedModel {
    // 获取我接收的列表
    public void getList(Handler handler) {

    }

    // 搜索我接收的列表
    public void search(Handler handler, String keyword) {

    }

}

/*
 * Declares a file-list fetch and a keyword search, both taking an android Handler.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.model;

import android.os.Handler;

import com.sylevo.intelligentteach.reslibrary.mvp.base.BaseModel;

public class FileListModel extends BaseModel {
    // 获取个人或公共库文件列表

    public void getList(Handler handler) {

    }

    // 搜索个人或公共库文件列表

    public void search(Handler handler, String keyword) {

    }

}

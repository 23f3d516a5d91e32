/*
 * Declares a list fetch and a delete by resource id, both taking an android Handler.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.model;

import android.os.Handler;

import com.sylevo.intelligentteach.reslibrary.mvp.base.BaseModel;

public class MyDownloadModel extends BaseModel {

    // 获取下载列表

    public void getList(Handler handler) {

    }

    // 删除下载内容

    public void delete(Handler handler, String resourceId) {

    }
}

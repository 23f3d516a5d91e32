/*
 * Declares five per-file actions, each taking an android Handler and a fileId. The commend and
 * evaluate actions also take a count, passed as a String rather than a number.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.model;

import android.os.Handler;

import com.sylevo.intelligentteach.reslibrary.mvp.base.BaseModel;

public class ResDetailsModel extends BaseModel {

    // 获取文件信息

    public void getFileInfo(Handler handler, String fileId) {

    }

    // 下载文件
    public void download(Handler handler, String fileId) {

    }

    // 点赞

    public void commend(Handler handler, String fileId, String commendCount) {

    }

    // 收藏

    public void collection(Handler handler, String fileId) {

    }

    // 评分

    public void evaluate(Handler handler, String fileId, String evaluateCount) {

    }
}

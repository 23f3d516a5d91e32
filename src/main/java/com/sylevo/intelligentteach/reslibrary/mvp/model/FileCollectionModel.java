/*
 * Only download has a body here: it passes the resource id, format code, target path and listener
 * to the PubLibraryApi singleton, and results come back through that DownloadListener.
 * MyCollectionModel builds on this class.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.model;

import android.os.Handler;

import com.sylevo.intelligentteach.http.download.DownloadListener;
import com.sylevo.intelligentteach.reslibrary.api.PubLibraryApi;
import com.sylevo.intelligentteach.reslibrary.mvp.base.BaseModel;

public class FileCollectionModel extends BaseModel {
    // 收藏

    public void collection(String resourceId) {

    }

    // 取消收藏

    public void cancelCollection(Handler handler, String resourceId) {

    }

    // 下载文件

    public void download(String resourceId, int format, String path, DownloadListener listener) {
        PubLibraryApi.getInstance().downloadOne(resourceId, format, path, listener);
    }

}

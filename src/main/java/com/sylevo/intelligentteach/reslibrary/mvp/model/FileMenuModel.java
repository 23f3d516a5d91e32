/*
 * File-menu operations for library screens. Most methods pass their arguments and the caller's
 * observer or DownloadListener to one PubLibraryApi call, so results and errors reach the caller
 * unchanged. Multi-file download is a two-step chain: a packing request yields a DownloadEntity,
 * and its zip name feeds the zip-download overload, so one listener sees the outcome of both
 * steps. The model keeps no state, so subclasses inherit every operation as is.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.model;

import com.sylevo.intelligentteach.http.HttpResponse;
import com.sylevo.intelligentteach.http.download.DownloadListener;
import com.sylevo.intelligentteach.reslibrary.api.PubLibraryApi;
import com.sylevo.intelligentteach.reslibrary.bean.DownloadEntity;
import com.sylevo.intelligentteach.reslibrary.bean.param.FileParam;
import com.sylevo.intelligentteach.reslibrary.mvp.base.BaseModel;
import com.sylevo.intelligentteach.utils.CustomDisposableObserver;
import com.sylevo.intelligentteach.utils.ExceptionHandle;

import java.util.ArrayList;

public class FileMenuModel extends BaseModel {

    // 新建文件夹
    public void newFolder(String userName, String parentId, String resName, CustomDisposableObserver<HttpResponse<String>> observer) {
        // The three strings go to createFolder in the same order they arrive; the types cannot
        // catch a swapped pair, so callers must keep this order.
        PubLibraryApi.getInstance().createFolder(userName, parentId, resName, observer);
    }

    // 复制文件
    public void copy(String userId, String category, String ids, String targetId, CustomDisposableObserver<HttpResponse<String>> observer) {
        // copy and move take the same five arguments in the same order and differ only in which
        // API method they call.
        PubLibraryApi.getInstance().copy(userId, category, ids, targetId, observer);
    }

    // 移动文件
    public void move(String userId, String category, String ids, String targetId, CustomDisposableObserver<HttpResponse<String>> observer) {
        PubLibraryApi.getInstance().move(userId, category, ids, targetId, observer);
    }

    // 删除文件
    public void delete(String userId, ArrayList<FileParam> params, CustomDisposableObserver<HttpResponse<String>> observer) {
        // Unlike copy and move, delete takes a list of FileParam objects rather than an ids
        // string, and calls delFolder.
        PubLibraryApi.getInstance().delFolder(userId, params, observer);
    }

    // 下载单个文件
    public void download(String resourceId, int format, String path, DownloadListener listener) {
        // This overload is chosen when the second argument is an int format; a String second
        // argument, for example a zip name, selects the overload below.
        PubLibraryApi.getInstance().downloadOne(resourceId, format, path, listener);
    }

    // 下载打包后的多个文件
    public void download(String userName, String zipName, String path, DownloadListener listener) {
        // Fetches an already packed zip by name through PubLibraryApi.downloadMany; the
        // downloadMany method below reaches here once the packing call has returned the zip name.
        PubLibraryApi.getInstance().downloadMany(userName, zipName, path, listener);
    }

    // 下载多个文件
    public void downloadMany(String userName, String parentId, String ids, String path, DownloadListener listener) {
        // Step one uses the downloadMany overload that takes parentId, ids and an observer instead
        // of a path and listener, so its result is a DownloadEntity, not a file.
        PubLibraryApi.getInstance().downloadMany(userName,
                parentId,
                ids,
                new CustomDisposableObserver<DownloadEntity>() {
                    @Override
                    public void onNext(DownloadEntity entity) {
                        // After the base observer's onNext runs, the entity's zip name goes to the
                        // String overload of download with the original userName, path and
                        // listener; FileMenuModel.this targets the outer model's method from
                        // inside the anonymous observer.
                        super.onNext(entity);
                        // 下载
                        FileMenuModel.this.download(userName, entity.getZipName(), path, listener);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // Packing failures go to the same listener's onFail with the error
                        // message, so the caller handles both steps through one DownloadListener.
                        listener.onFail(e.message);
                    }
                });
    }


    // 预览资源文件

    public void preview(String fileId) {

    }

    // 移动到回收站
    public void recycle(String userId, String ids, String name, CustomDisposableObserver<HttpResponse<String>> observer) {
        // Unlike delete, ids here is a single string, as in copy and move, and the call is recycle
        // rather than delFolder.
        PubLibraryApi.getInstance().recycle(userId, ids, name, observer);
    }

    // 清空资源
    public void clear(String userId, int type, CustomDisposableObserver<HttpResponse<String>> disposableObserver) {
        PubLibraryApi.getInstance().clearNoPathFile(userId, type, disposableObserver);
    }
}

/*
 * Adds root and child folder listing to the inherited file-menu operations, both through
 * PubLibraryApi and both delivering a LibraryList to the caller's observer.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.model;

import com.sylevo.intelligentteach.reslibrary.api.PubLibraryApi;
import com.sylevo.intelligentteach.reslibrary.bean.LibraryList;
import com.sylevo.intelligentteach.utils.CustomDisposableObserver;

public class PubRepositoryModel extends FileMenuModel {

    // 获取公共库列表

    public void getFileList(String uid, CustomDisposableObserver<LibraryList> disposableObserver) {
        PubLibraryApi.getInstance().rootFolder(uid, disposableObserver);
    }

    // 获取公共库子列表

    public void getChildFileList(String id, int flag, CustomDisposableObserver<LibraryList> disposableObserver) {
        // flag is passed to expandFolder unchanged; PasteOrMoveModel.getChildFileList makes the
        // identical call.
        PubLibraryApi.getInstance().expandFolder(id, flag, disposableObserver);
    }
}

/*
 * Folder listing over two APIs, added to the inherited file-menu operations. getFileList and
 * getChildFileList use PubLibraryApi's rootFolder and expandFolder, while the Self variants use
 * NetLibraryApi's selfRootFolder and selfExpandFolder. Each result arrives as a LibraryList in the
 * caller's observer, and the inherited copy and move can then act on a folder picked from either
 * list.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.model;

import com.sylevo.intelligentteach.reslibrary.api.NetLibraryApi;
import com.sylevo.intelligentteach.reslibrary.api.PubLibraryApi;
import com.sylevo.intelligentteach.reslibrary.bean.LibraryList;
import com.sylevo.intelligentteach.utils.CustomDisposableObserver;

public class PasteOrMoveModel extends FileMenuModel {

    // 获取公共库文件列表

    public void getFileList(String uid, CustomDisposableObserver<LibraryList> disposableObserver) {
        PubLibraryApi.getInstance().rootFolder(uid, disposableObserver);
    }

    // 获取公共库文件子列表

    public void getChildFileList(String id, int flag, CustomDisposableObserver<LibraryList> disposableObserver) {
        // flag passes straight to expandFolder; getSelfChildFileList passes its flag to
        // selfExpandFolder the same way.
        PubLibraryApi.getInstance().expandFolder(id, flag, disposableObserver);
    }

    // 获取网盘列表

    public void getSelfFileList(String uid, CustomDisposableObserver<LibraryList> disposableObserver) {
        NetLibraryApi.getInstance().selfRootFolder(uid, disposableObserver);
    }

    // 获取网盘子列表

    public void getSelfChildFileList(String id, int flag, CustomDisposableObserver<LibraryList> disposableObserver) {
        NetLibraryApi.getInstance().selfExpandFolder(id, flag, disposableObserver);
    }

}

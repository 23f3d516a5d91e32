/*
 * Adds root and child folder listing to the inherited file-menu operations, both backed by
 * NetLibraryApi's selfRootFolder and selfExpandFolder and both returning a LibraryList.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.model;

import com.sylevo.intelligentteach.reslibrary.api.NetLibraryApi;
import com.sylevo.intelligentteach.reslibrary.bean.LibraryList;
import com.sylevo.intelligentteach.utils.CustomDisposableObserver;

public class NetworkModel extends FileMenuModel {

    // 获取我的网盘

    public void getFileList(String username, CustomDisposableObserver<LibraryList> observer) {
        NetLibraryApi.getInstance().selfRootFolder(username, observer);
    }

    // 获取我的网盘子列表
    public void getChildFileList(String id, int level, CustomDisposableObserver<LibraryList> observer) {
        // id and level are handed to selfExpandFolder as is, with no checks here.
        NetLibraryApi.getInstance().selfExpandFolder(id, level, observer);
    }


}

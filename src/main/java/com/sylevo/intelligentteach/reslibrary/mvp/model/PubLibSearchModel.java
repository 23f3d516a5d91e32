/*
 * Declares fetch and search entry points in two pairs, Pub and Network, each taking an android
 * Handler. The search methods also take type strings and a keyword, and searchNetwork also takes
 * an id.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.model;

import android.os.Handler;

import com.sylevo.intelligentteach.reslibrary.mvp.base.BaseModel;

public class PubLibSearchModel extends BaseModel {

    // 分页搜索公共库

    public void searchPub(Handler handler, String type, String arrType, String keyword) {

    }

    // 分页获取公共库

    public void getListPub(Handler handler) {

    }

    // 分页搜索网盘

    public void searchNetwork(Handler handler, String arrType, String keyword, String id) {

    }

    // 分页获取网盘

    public void getListNetwork(Handler handler) {

    }
}

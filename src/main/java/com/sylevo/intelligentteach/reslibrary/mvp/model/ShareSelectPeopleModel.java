package com.sylevo.intelligentteach.reslibrary.mvp.model;

import android.os.Handler;

import com.sylevo.intelligentteach.reslibrary.mvp.base.BaseModel;

/**
 * Extends BaseModel directly; no share call is inherited here.
 */
public class ShareSelectPeopleModel extends BaseModel {

    // 获取联系人

    public void getList(Handler handler) {

    }
}

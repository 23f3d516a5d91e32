/*
 * Current-user model: getUsername reads the account stored under SPConfig.USER_ACCOUNT through
 * SPUtils, and getUserInfo sends that name to NetLibraryApi.currUser to fetch a UserEntity.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.model;

import com.sylevo.intelligentteach.preference.SPConfig;
import com.sylevo.intelligentteach.preference.SPUtils;
import com.sylevo.intelligentteach.reslibrary.api.NetLibraryApi;
import com.sylevo.intelligentteach.reslibrary.bean.UserEntity;
import com.sylevo.intelligentteach.reslibrary.mvp.base.BaseModel;
import com.sylevo.intelligentteach.utils.CustomDisposableObserver;

public class UserModel extends BaseModel {

    // 获取个人信息

    public void getUserInfo(CustomDisposableObserver<UserEntity> observer) {
        NetLibraryApi.getInstance().currUser(getUsername(), observer);
    }

    public void login() {

    }

    /**
     * Returns the signed-in account.
     */
    public String getUsername() {
        // The value is read from SPUtils on every call and no field caches it, so a freshly built
        // UserModel, as other models create, gets the current value.
        return SPUtils.getStr(SPConfig.USER_ACCOUNT, "");
    }
}

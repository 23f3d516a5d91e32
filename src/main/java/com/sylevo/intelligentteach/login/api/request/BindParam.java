/*
 * Adds platform and uid to the username and password that the superclass constructor stores;
 * neither new field has a getter.
 */
package com.sylevo.intelligentteach.login.api.request;

/**
 * 绑定账号参数：账号、密码，以及第三方平台和其用户标识
 */
public class BindParam extends LoginParam {
    private String platform;
    private String uid;

    public BindParam(String username, String password, String platform, String uid) {
        super(username, password);
        this.platform = platform;
        this.uid = uid;
    }
}

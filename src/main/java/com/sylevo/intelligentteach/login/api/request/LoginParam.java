/*
 * Username and password are set once in the constructor and only read through getters; BindParam
 * extends it with more fields.
 */
package com.sylevo.intelligentteach.login.api.request;

import com.sylevo.intelligentteach.http.BaseParam;

/**
 * 账号密码登录参数
 */
public class LoginParam extends BaseParam {
    private String username;
    private String password;

    public LoginParam(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}

/*
 * Username and sign are set only by the constructor and have no getters, so this class never reads
 * them.
 */
package com.sylevo.intelligentteach.login.api.request;

import com.sylevo.intelligentteach.http.BaseParam;

/**
 * 获取token参数：通过验证的账号和签名
 */
public class TokenParam extends BaseParam {
    private String username;
    private String sign;

    public TokenParam(String username, String sign) {
        this.username = username;
        this.sign = sign;
    }
}

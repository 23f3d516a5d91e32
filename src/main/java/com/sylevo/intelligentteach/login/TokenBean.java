/*
 * With no setter, token can only be read back through getToken.
 */
package com.sylevo.intelligentteach.login;

/**
 * auth/token/cas 返回的令牌
 */
public class TokenBean {
    private String token;

    public String getToken() {
        return token;
    }
}

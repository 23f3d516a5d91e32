/*
 * Request body with the salary password to verify, set once at construction.
 */
package com.sylevo.intelligentteach.salarycards.api.request;

import com.sylevo.intelligentteach.http.BaseParam;

/**
 * 验证工资密码参数（MD5）
 */
public class PwdParam extends BaseParam {
    private String pwd;

    public PwdParam(String pwd) {
        this.pwd = pwd;
    }
}

/*
 * Request body for a salary password change, holding the old and new values as given; there are no
 * getters, so nothing here reads them back.
 */
package com.sylevo.intelligentteach.salarycards.api.request;

import com.sylevo.intelligentteach.http.BaseParam;

/**
 * 设置工资密码参数：旧密码和新密码（MD5）
 */
public class ChangePwdParam extends BaseParam {
    private String oldPwd;
    private String newPwd;

    public ChangePwdParam(String oldPwd, String newPwd) {
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
    }
}

package com.sylevo.intelligentteach.salarycards.api.response;

/**
 * oa/salary/verifyPwd 的结果："11" 正确，"10" 错误，"01" 未设置，"00" 初始密码错误
 */
public class PwdBean {
    private String state;

    public String getState() {
        return state;
    }
}

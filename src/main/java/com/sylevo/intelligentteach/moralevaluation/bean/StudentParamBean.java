package com.sylevo.intelligentteach.moralevaluation.bean;

/**
 * basis/pub/listStudent request: the students of one class.
 */
public class StudentParamBean {
    private String clazzId;

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }
}

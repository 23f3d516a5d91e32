package com.sylevo.intelligentteach.moralevaluation.bean;

/**
 * zs/addDyScore request: classroom evaluation's submission, dated by day instead of a course.
 */
public class DeviceListBean extends com.sylevo.intelligentteach.classevaluation.bean.SubmitBean {
    private String day;

    public void setDay(String day) {
        this.day = day;
    }
}

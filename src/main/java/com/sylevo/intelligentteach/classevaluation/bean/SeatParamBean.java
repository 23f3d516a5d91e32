package com.sylevo.intelligentteach.classevaluation.bean;

/**
 * Request naming a course: its seat plans.
 */
public class SeatParamBean {
    private String courseId;

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}

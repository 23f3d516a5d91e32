package com.sylevo.intelligentteach.classevaluation.bean;

/**
 * Request naming a course: its grouping schemes.
 */
public class GroupingParamBean {
    private String courseId;

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}

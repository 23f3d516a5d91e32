package com.sylevo.intelligentteach.classevaluation.bean;

/**
 * Request naming a course: its students.
 */
public class StudentParamBean {
    private String courseId;

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}

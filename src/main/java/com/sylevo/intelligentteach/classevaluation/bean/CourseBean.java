package com.sylevo.intelligentteach.classevaluation.bean;

/**
 * A course of the teacher on the asked day: class, section of the day, subject.
 */
public class CourseBean {
    private String id;
    private String clazz;
    private String clazzId;
    private String numofday;
    private String subject;

    public String getId() {
        return id;
    }

    public String getClazz() {
        return clazz;
    }

    public String getClazzId() {
        return clazzId;
    }

    public String getNumofday() {
        return numofday;
    }

    public String getSubject() {
        return subject;
    }
}

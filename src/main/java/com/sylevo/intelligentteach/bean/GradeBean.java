/*
 * Holds a grade's id and name together with its lists of classes and subjects. Both lists start
 * empty rather than null, so a new object can be iterated at once. A setter replaces the list
 * reference itself, so passing null makes the getter return null.
 */
package com.sylevo.intelligentteach.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A grade with its classes and subjects, as basis/pub/listGradeClazz answers.
 */
public class GradeBean extends BaseEntity {

    private int gradeId;
    private String name;
    private List<ClassBean> clazzs = new ArrayList<>();
    private List<SubjectBean> subjects = new ArrayList<>();

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ClassBean> getClazzs() {
        return clazzs;
    }

    public void setClazzs(List<ClassBean> clazzs) {
        this.clazzs = clazzs;
    }

    public List<SubjectBean> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectBean> subjects) {
        this.subjects = subjects;
    }
}

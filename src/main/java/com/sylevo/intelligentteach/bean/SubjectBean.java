/*
 * Holds a subject's numeric id and name, with plain accessors; subjectId is 0 until set.
 */
package com.sylevo.intelligentteach.bean;

/**
 * A subject taught in a grade.
 */
public class SubjectBean extends BaseEntity {

    private int subjectId;
    private String name;

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

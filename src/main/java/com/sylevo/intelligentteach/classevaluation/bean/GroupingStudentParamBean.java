package com.sylevo.intelligentteach.classevaluation.bean;

/**
 * Request naming a grouping scheme: its groups with members.
 */
public class GroupingStudentParamBean {
    private String typeId;

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}

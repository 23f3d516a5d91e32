package com.sylevo.intelligentteach.classevaluation.bean;

/**
 * A grouping scheme of the course's class.
 */
public class GroupingBean {
    private String id;

    public String getId() {
        return id;
    }
}

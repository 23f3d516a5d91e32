/*
 * Holds a class's numeric id, its name and its grade's name, with plain accessors; clazzId is 0
 * and the strings are null until set.
 */
package com.sylevo.intelligentteach.bean;

/**
 * A class of a grade, as the server lists it.
 */
public class ClassBean extends BaseEntity {

    private int clazzId;
    private String name;
    private String gradeName;

    public int getClazzId() {
        return clazzId;
    }

    public void setClazzId(int clazzId) {
        this.clazzId = clazzId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }
}

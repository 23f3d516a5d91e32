package com.sylevo.intelligentteach.classevaluation.bean;

/**
 * A stored file: its id and its path under the server's base address.
 */
public class StudentImageBean {
    private Integer id;
    private String path;

    public Integer getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}

package com.sylevo.intelligentteach.classevaluation.bean;

/**
 * The id the server gives an uploaded file.
 */
public class FileBean {
    private String id;

    public String getId() {
        return id;
    }
}

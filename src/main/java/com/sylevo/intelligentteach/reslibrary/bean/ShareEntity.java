package com.sylevo.intelligentteach.reslibrary.bean;

/**
 * A stored share and its link.
 */
public class ShareEntity {
    private int id;
    private String url;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}

package com.sylevo.intelligentteach.stumanager.bean;

import java.io.Serializable;

/**
 * A student handed back to the seat editor: name and picture.
 */
public class User implements Serializable {
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}

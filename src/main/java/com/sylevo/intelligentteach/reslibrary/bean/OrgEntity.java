package com.sylevo.intelligentteach.reslibrary.bean;

/**
 * A person of the school's department tree, offered as a share recipient.
 */
public class OrgEntity extends ReslibraryBaseEntity {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

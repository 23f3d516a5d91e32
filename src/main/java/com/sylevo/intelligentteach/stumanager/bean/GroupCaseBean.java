/*
 * Read-only holder of one grouping's id, owning class and name; there are no setters, so nothing
 * in this class changes the values.
 */
package com.sylevo.intelligentteach.stumanager.bean;

import com.sylevo.intelligentteach.bean.BaseEntity;

/**
 * A grouping of a class (basis/group/listType).
 */
public class GroupCaseBean extends BaseEntity {
    private String id;
    private String clazz;
    private String name;

    public String getId() {
        return id;
    }

    public String getClazz() {
        return clazz;
    }

    public String getName() {
        return name;
    }
}

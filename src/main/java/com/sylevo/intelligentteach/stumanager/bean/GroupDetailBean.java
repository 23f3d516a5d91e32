/*
 * Read-only holder of one group's id, name and member list; getUsers hands back the stored list
 * itself, not a copy, and it is null unless the field was filled.
 */
package com.sylevo.intelligentteach.stumanager.bean;

import com.sylevo.intelligentteach.bean.BaseEntity;

import java.util.List;

/**
 * One group of a grouping with its members (basis/group/listGroupUsers).
 */
public class GroupDetailBean extends BaseEntity {
    private String id;
    private String name;
    private List<GroupMemberBean> users;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<GroupMemberBean> getUsers() {
        return users;
    }
}

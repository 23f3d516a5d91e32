package com.sylevo.intelligentteach.stumanager.bean;

import com.sylevo.intelligentteach.bean.BaseEntity;

/**
 * A student as a group lists it: id is the membership record, usersId the student.
 */
public class GroupMemberBean extends BaseEntity {
    private String id;
    private String usersId;
    private String name;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getUsersId() {
        return usersId;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

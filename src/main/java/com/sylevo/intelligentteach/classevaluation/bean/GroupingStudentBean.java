/*
 * Holds one group from a server answer: its name, its members by user id, and a selection flag on
 * the group and on each member.
 */
package com.sylevo.intelligentteach.classevaluation.bean;

import java.util.List;

/**
 * A group with its members; selected is set on the phone.
 */
public class GroupingStudentBean {
    private String name;
    private List<UsersBean> users;
    /**
     * Starts false. No method here changes it together with the members' select flags, so keeping
     * them in step falls to the caller.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * A member of the group.
     */
    public static class UsersBean {
        private String usersId;
        private boolean select;

        public String getUsersId() {
            return usersId;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}

/*
 * Payload for the group member picker. sels holds the members already in the group and all holds
 * every candidate. SelectMemberFragment marks an entry of all as selected when its usersId also
 * appears in sels.
 */
package com.sylevo.intelligentteach.stumanager.bean;

import com.sylevo.intelligentteach.bean.BaseEntity;

import java.util.List;

public class SelMemberBean extends BaseEntity {
private List<GroupMemberBean> sels;
private List<GroupMemberBean> all;

    public List<GroupMemberBean> getSels() {
        return sels;
    }

    public void setSels(List<GroupMemberBean> sels) {
        this.sels = sels;
    }

    public List<GroupMemberBean> getAll() {
        return all;
    }

    public void setAll(List<GroupMemberBean> all) {
        this.all = all;
    }
}

/*
 * Serializable node of the organisation tree. Its id is a String, while the parent link pId is an
 * int. Only state, totalSum and selectSum have setters, so selection and the counts are the only
 * parts that change.
 */
package com.sylevo.intelligentteach.oaoffice.entity;

import java.io.Serializable;

/**
 * 组织架构中的一项：部门(type 为 "depart")或人员，pId 为上级部门 id；
 * state 1 表示已选中，totalSum/selectSum 为部门下人员总数/已选人数（由 DepartMemberUtils 计算）
 */
public class GeneralDepartEntity implements Serializable {

    private String id;
    private int pId;
    private String name;
    private String type;
    /**
     * Defaults to 0, so no node starts selected.
     */
    private int state;
    private int totalSum;
    private int selectSum;

    public String getId() {
        return id;
    }

    public int getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getTotalSum() {
        return totalSum;
    }

    public void setTotalSum(int totalSum) {
        this.totalSum = totalSum;
    }

    public int getSelectSum() {
        return selectSum;
    }

    public void setSelectSum(int selectSum) {
        this.selectSum = selectSum;
    }
}

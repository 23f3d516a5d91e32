/*
 * One page of car applications: the page total and this page's items, both read-only through
 * getters.
 */
package com.sylevo.intelligentteach.oaoffice.entity;

import java.util.List;

/**
 * 用车申请分页列表
 */
public class CarApplyListEntity {

    private int totalPage;
    private List<CarApplyEntity> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<CarApplyEntity> getList() {
        return list;
    }
}

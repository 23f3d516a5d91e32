/*
 * Carries the query for the record list: the page wanted, the page size, a class and a date range.
 * Every value is held as a string and set one at a time before sending.
 */
package com.sylevo.intelligentteach.classevaluation.bean;

/**
 * zs/listClazzScoreFromMy request: page, page size and the filter.
 */
public class InquireParamBean {
    private String page;
    private String pageSize;
    private String clazzId;
    private String sdate;
    private String edate;

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public void setSdate(String sdate) {
        this.sdate = sdate;
    }

    public void setEdate(String edate) {
        this.edate = edate;
    }
}

/*
 * JavaBean-style query for the car application list.
 */
package com.sylevo.intelligentteach.oaoffice.param;

/**
 * 用车申请列表查询（oa/car/listApply）；isDriver 为 true 时查司机本人的行程。未设置的字段不发送
 */
public class CarApprovalParam {

    /**
     * Every field is boxed, so an unset page or pageSize is null rather than zero, which lets
     * unset fields be left out of the request.
     */
    private Integer page;
    private Integer pageSize;
    private String state;
    private Boolean isDriver;
    private String sday;
    private String eday;

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns the boxed value, which stays null until setDriver is called, so callers must check
     * for null before unboxing it.
     */
    public Boolean isDriver() {
        return isDriver;
    }

    public void setDriver(Boolean driver) {
        isDriver = driver;
    }

    public String getSday() {
        return sday;
    }

    public void setSday(String sday) {
        this.sday = sday;
    }

    public String getEday() {
        return eday;
    }

    public void setEday(String eday) {
        this.eday = eday;
    }
}

package com.sylevo.intelligentteach.classevaluation.bean;

/**
 * basis/pub/myCourse request: first and last day, yyyy/MM/dd.
 */
public class CourseParamBean {
    private String sdate;
    private String edate;

    public void setSdate(String sdate) {
        this.sdate = sdate;
    }

    public void setEdate(String edate) {
        this.edate = edate;
    }
}

/*
 * Request parameters for querying records by class, optionally narrowed by subject, status and a
 * start and end date; any field a constructor doesn't take stays null.
 */
package com.sylevo.intelligentteach.classname.api.request;

import com.sylevo.intelligentteach.http.BaseParam;

public class RecordParam extends BaseParam {

    private String clazzId;
    private String status;
    private String subjectId;
    private String startDate;
    private String endDate;

    public RecordParam() {
    }

    public RecordParam(String clazzId) {
        this.clazzId = clazzId;
    }

    /**
     * Here the second argument is status, but in the three-argument form status moves to third
     * place behind subjectId; all arguments are Strings, so the compiler cannot catch a swapped
     * order.
     */
    public RecordParam(String clazzId, String status) {
        this.clazzId = clazzId;
        this.status = status;
    }

    public RecordParam(String clazzId, String subjectId, String status) {
        this.clazzId = clazzId;
        this.subjectId = subjectId;
        this.status = status;
    }

    /**
     * The dates are stored exactly as given, with no parsing or check that startDate comes before
     * endDate.
     */
    public RecordParam(String clazzId, String subjectId, String status, String startDate, String endDate) {
        this.clazzId = clazzId;
        this.subjectId = subjectId;
        this.status = status;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Same as the five-argument form without status, which stays null.
     */
    public RecordParam(String clazzId, String subjectId, String startDate, String endDate) {
        this.clazzId = clazzId;
        this.subjectId = subjectId;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}

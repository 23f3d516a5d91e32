package com.sylevo.intelligentteach.classname.api.request;

import com.sylevo.intelligentteach.http.BaseParam;

/**
 * Request body for marking the student of a seat in an attendance record.
 */
public class AddSeatParam extends BaseParam {

    private String userId;
    private String recordId;
    private String status;
    private String remark;

    public AddSeatParam(String userId, String recordId, String status, String remark) {
        this.userId = userId;
        this.recordId = recordId;
        this.status = status;
        this.remark = remark;
    }
}

package com.sylevo.intelligentteach.classname.api.request;

import com.sylevo.intelligentteach.http.BaseParam;

/**
 * Request body for one attendance record's detail, by name or (with a seat plan id) by seat.
 */
public class RecordDetailParam extends BaseParam {

    private String recordId;
    private String seatId;

    public RecordDetailParam(String recordId) {
        this.recordId = recordId;
    }

    public RecordDetailParam(String recordId, String seatId) {
        this.recordId = recordId;
        this.seatId = seatId;
    }
}

/*
 * Request parameters for one attendance entry: the id of the user whose record is edited, a status
 * code string and a remark; only the three-argument constructor sets them, since the class has no
 * setters.
 */
package com.sylevo.intelligentteach.classname.api.request;

import com.sylevo.intelligentteach.http.BaseParam;

public class AddAttendParam extends BaseParam {

    private String recordUserId;
    private String status;
    private String remark;

    public AddAttendParam() {
    }

    public AddAttendParam(String recordUserId, String status, String remark) {
        this.recordUserId = recordUserId;
        this.status = status;
        this.remark = remark;
    }
}

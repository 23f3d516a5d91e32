/*
 * Request parameters holding a time string and a course id; only the two-argument constructor sets
 * them.
 */
package com.sylevo.intelligentteach.classname.api.request;

import com.sylevo.intelligentteach.http.BaseParam;

public class AddRecordParam extends BaseParam {

    private String time;
    private String courseId;

    public AddRecordParam() {
    }

    public AddRecordParam(String time, String courseId) {
        this.time = time;
        this.courseId = courseId;
    }
}

package com.sylevo.intelligentteach.classname.api.request;

import com.sylevo.intelligentteach.http.BaseParam;

/**
 * Request body for the subjects of a grade.
 */
public class SubjectParam extends BaseParam {

    private Integer gradeId;

    public SubjectParam() {
    }

    public SubjectParam(int gradeId) {
        this.gradeId = gradeId;
    }
}

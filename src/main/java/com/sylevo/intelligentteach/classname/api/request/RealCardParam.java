/*
 * Request parameters holding a class id as an int rather than the String used by the other request
 * types; it is 0 when built with the no-argument constructor.
 */
package com.sylevo.intelligentteach.classname.api.request;

import com.sylevo.intelligentteach.http.BaseParam;

public class RealCardParam extends BaseParam {

    private int clazzId;

    public RealCardParam() {
    }

    public RealCardParam(int clazzId) {
        this.clazzId = clazzId;
    }

    public int getClazzId() {
        return clazzId;
    }

    public void setClazzId(int clazzId) {
        this.clazzId = clazzId;
    }
}

/*
 * Request parameter carrying a single monday string on top of whatever BaseParam holds.
 */
package com.sylevo.intelligentteach.param;

import com.sylevo.intelligentteach.http.BaseParam;

public class WeekTaskParam extends BaseParam {

    private String monday;

    public WeekTaskParam() {
    }

    public WeekTaskParam(String monday) {

        this.monday = monday;
    }
}

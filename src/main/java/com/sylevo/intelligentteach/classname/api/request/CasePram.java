/*
 * Request parameters carrying a class id and a boolean flag, read and written through the getters
 * and setters.
 */
package com.sylevo.intelligentteach.classname.api.request;

import com.sylevo.intelligentteach.http.BaseParam;

public class CasePram extends BaseParam {
    private String clazzId;
    private boolean state;

    public CasePram() {
    }

    /**
     * state is left at the Java default of false, so a caller that needs true must use the
     * two-argument form or call setState.
     */
    public CasePram(String clazzId) {
        this.clazzId = clazzId;
    }

    public CasePram(String clazzId, boolean state) {
        this.clazzId = clazzId;
        this.state = state;
    }

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}

/*
 * Request parameter that names a class by clazzId, together with a boolean state. Constructors
 * that leave out state keep Java's default of false, so Gson still writes "state":false.
 */
package com.sylevo.intelligentteach.stumanager.api.requestparam;

/**
 * 班级
 */

public class CasePram extends BaseParam {

    private String clazzId;
    private boolean state;

    public CasePram(){

    }

    public CasePram(String clazzId){
        this.clazzId = clazzId;
    }

    public CasePram(String clazzId, boolean state){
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

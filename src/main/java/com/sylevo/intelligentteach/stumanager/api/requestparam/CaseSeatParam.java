package com.sylevo.intelligentteach.stumanager.api.requestparam;

/**
 * One seating plan, by id.
 */
public class CaseSeatParam extends BaseParam {
    private String id;

    public CaseSeatParam(String id) {
        this.id = id;
    }
}

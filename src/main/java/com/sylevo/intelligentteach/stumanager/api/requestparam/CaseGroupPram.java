package com.sylevo.intelligentteach.stumanager.api.requestparam;

/**
 * One grouping (group type), by id.
 */
public class CaseGroupPram extends BaseParam {
    private String id;

    public CaseGroupPram(String id) {
        this.id = id;
    }
}

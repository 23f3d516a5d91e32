/*
 * Carries one group id as a request parameter.
 */
package com.sylevo.intelligentteach.stumanager.api.requestparam;

/**
 * One group, by id.
 */
public class GroupParam extends BaseParam {
    private String groupId;

    public GroupParam(String groupId) {
        this.groupId = groupId;
    }
}

package com.sylevo.intelligentteach.stumanager.api.requestparam;

/**
 * Member records (group members or seated students) to remove, by record id.
 */
public class DelGroupMemberParam extends BaseParam {
    private String[] ids;

    public DelGroupMemberParam(String[] ids) {
        this.ids = ids;
    }
}

package com.sylevo.intelligentteach.stumanager.api.requestparam;

/**
 * Students (by user id) to add to a group.
 */
public class AddGroupMemberParam extends BaseParam {
    private String groupId;
    private String[] usersIds;

    public AddGroupMemberParam(String groupId, String[] usersIds) {
        this.groupId = groupId;
        this.usersIds = usersIds;
    }
}

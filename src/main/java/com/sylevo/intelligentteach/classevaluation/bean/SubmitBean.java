/*
 * Assembles one evaluation for sending: the event and course ids, lists of picked user ids,
 * uploaded photo ids and chosen score item ids, and a remark. Each list setter keeps the list
 * object it is given.
 */
package com.sylevo.intelligentteach.classevaluation.bean;

import java.util.List;

/**
 * zs/addClazzScores request: one evaluation of the picked students.
 */
public class SubmitBean {
    private String eventId;
    private String courseId;
    private List<String> usersIds;
    private List<String> photoIds;
    private List<String> itemIds;
    private String remark;

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setUsersIds(List<String> usersIds) {
        this.usersIds = usersIds;
    }

    public void setPhotoIds(List<String> photoIds) {
        this.photoIds = photoIds;
    }

    public void setItemIds(List<String> itemIds) {
        this.itemIds = itemIds;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

package com.sylevo.intelligentteach.classevaluation.bean;

/**
 * zs/listItem request: the score items of one sub-indicator.
 */
public class ScoreParamBean {
    private String eventId;
    private String state;

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setState(String state) {
        this.state = state;
    }
}

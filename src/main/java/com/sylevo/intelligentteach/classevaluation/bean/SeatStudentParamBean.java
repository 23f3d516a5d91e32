package com.sylevo.intelligentteach.classevaluation.bean;

/**
 * Request naming a seat plan: the students in it.
 */
public class SeatStudentParamBean {
    private String seatId;

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }
}

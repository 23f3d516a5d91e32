package com.sylevo.intelligentteach.classevaluation.bean;

/**
 * A student of a seat plan: id 0 when unseated, else the seat's column and row (from 1).
 */
public class SeatstudentBean extends com.sylevo.intelligentteach.bean.SeatBean {
    private int id;
    private String usersId;
    private String username;
    private String col;
    private String row;

    public SeatstudentBean(String name, String seat, String icon) {
        super(name, seat, icon);
    }

    public int getId() {
        return id;
    }

    public String getUsersId() {
        return usersId;
    }

    public String getUsername() {
        return username;
    }

    public String getCol() {
        return col;
    }

    public String getRow() {
        return row;
    }
}

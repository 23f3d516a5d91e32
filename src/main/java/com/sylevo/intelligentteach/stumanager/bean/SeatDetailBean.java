package com.sylevo.intelligentteach.stumanager.bean;

import com.sylevo.intelligentteach.bean.SeatBean;

/**
 * A student of a seating plan's class: id is the seat record (0 when unseated), row and col count
 * from 1.
 */
public class SeatDetailBean extends SeatBean {
    private int id;
    private String usersId;
    private int row;
    private int col;

    public SeatDetailBean(String name, String seat, String icon) {
        super(name, seat, icon);
    }

    public int getId() {
        return id;
    }

    public String getUsersId() {
        return usersId;
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }
}

package com.sylevo.intelligentteach.classname.entity;

import com.sylevo.intelligentteach.bean.SeatBean;

/**
 * A seat of a record's seat table: the student (userId, 0 when empty) at col_seat/row_seat (from 1).
 */
public class SeatEntity extends SeatBean {

    private int userId;
    private int col_seat;
    private int row_seat;

    public SeatEntity(String name, String seat, String icon) {
        super(name, seat, icon);
    }

    public boolean getSelect() {
        return isSelect();
    }

    public int getUserId() {
        return userId;
    }

    public int getCol_seat() {
        return col_seat;
    }

    public int getRow_seat() {
        return row_seat;
    }
}

package com.sylevo.intelligentteach.classevaluation.bean;

/**
 * A seat plan of the course's class: its size.
 */
public class SeatBean {
    private int id;
    private int rows;
    private int cols;

    public int getId() {
        return id;
    }

    public int getRows() {
        return rows;
    }

    public int getCols() {
        return cols;
    }
}

/*
 * Read-only holder of one seating plan's id, name, class and grid size; rows times cols gives the
 * cell count, e.g. 5 rows by 8 cols makes 40 cells, and both default to 0.
 */
package com.sylevo.intelligentteach.stumanager.bean;

import com.sylevo.intelligentteach.bean.BaseEntity;

/**
 * A seating plan of a class (basis/seat/listSeat): rows by cols cells.
 */
public class SeatCaseBean extends BaseEntity {
    private String id;
    private String name;
    private String clazz;
    private int rows;
    private int cols;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getClazz() {
        return clazz;
    }

    public int getRows() {
        return rows;
    }

    public int getCols() {
        return cols;
    }
}

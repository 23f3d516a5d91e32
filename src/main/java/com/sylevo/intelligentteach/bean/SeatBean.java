package com.sylevo.intelligentteach.bean;

/**
 * One cell of a seat table: who sits there, the seat as "col/row", their picture, and whether the
 * cell is selected.
 */
public class SeatBean extends BaseEntity {

    private String name;
    private String seat;
    private String icon;
    private boolean select;

    public SeatBean() {
    }

    public SeatBean(String name, String seat, String icon) {
        this.name = name;
        this.seat = seat;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

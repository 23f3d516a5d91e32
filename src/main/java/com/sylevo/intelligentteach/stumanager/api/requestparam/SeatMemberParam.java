package com.sylevo.intelligentteach.stumanager.api.requestparam;

/**
 * A student placed in a cell: column and row count from 1.
 */
public class SeatMemberParam extends BaseParam {
    private String usersId;
    private int col;
    private int row;

    public SeatMemberParam(String usersId, int col, int row) {
        this.usersId = usersId;
        this.col = col;
        this.row = row;
    }
}

/*
 * Request body for placing users on a seat, which Gson serialises as {"seatId":...,"users":[...]}
 * with each user as a SeatMemberParam.
 */
package com.sylevo.intelligentteach.stumanager.api.requestparam;

import java.util.List;

public class AddSeatMemberParam extends BaseParam {
    private String seatId;
    private List<SeatMemberParam> users;

    public String getSeatId() {
        return seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public List<SeatMemberParam> getUsers() {
        return users;
    }

    public void setUsers(List<SeatMemberParam> users) {
        this.users = users;
    }
}

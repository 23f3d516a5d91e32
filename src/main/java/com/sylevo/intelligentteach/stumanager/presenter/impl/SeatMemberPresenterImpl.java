/*
 * Callback for SeatMemberPresenter: it receives the seat member list and the raw reply strings
 * from delete and add.
 */
package com.sylevo.intelligentteach.stumanager.presenter.impl;

import com.sylevo.intelligentteach.stumanager.bean.SeatDetailBean;

import java.util.List;

public interface SeatMemberPresenterImpl {

    void getSeatCaseMember(List<SeatDetailBean> response);

    void delSeatMember(String response);

    void addSeatMember(String response);
}

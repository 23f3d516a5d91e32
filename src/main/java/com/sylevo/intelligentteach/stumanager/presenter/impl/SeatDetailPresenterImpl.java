/*
 * Callback through which SeatDetailPresenter delivers one seat case's detail list.
 */
package com.sylevo.intelligentteach.stumanager.presenter.impl;

import com.sylevo.intelligentteach.stumanager.bean.SeatDetailBean;

import java.util.List;

public interface SeatDetailPresenterImpl {

    void getSeatCaseDetail(List<SeatDetailBean> response);
}

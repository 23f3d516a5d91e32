/*
 * Callback through which SeatManagerPresenter delivers the list of seat cases.
 */
package com.sylevo.intelligentteach.stumanager.presenter.impl;

import com.sylevo.intelligentteach.stumanager.bean.SeatCaseBean;

import java.util.List;

public interface SeatManagerPresenterImpl {

    void getSeatCaseList(List<SeatCaseBean> response);
}

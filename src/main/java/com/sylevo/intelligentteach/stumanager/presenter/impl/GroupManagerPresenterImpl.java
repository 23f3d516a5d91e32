/*
 * Callback through which GroupManagerPresenter delivers the list of group cases.
 */
package com.sylevo.intelligentteach.stumanager.presenter.impl;

import com.sylevo.intelligentteach.stumanager.bean.GroupCaseBean;

import java.util.List;

public interface GroupManagerPresenterImpl {

    void getGroupCaseList(List<GroupCaseBean> response);
}

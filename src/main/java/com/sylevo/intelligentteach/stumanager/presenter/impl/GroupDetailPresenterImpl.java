/*
 * Callback whose implementer receives the detail list of a group-based case.
 */
package com.sylevo.intelligentteach.stumanager.presenter.impl;

import com.sylevo.intelligentteach.stumanager.bean.GroupDetailBean;

import java.util.List;

public interface GroupDetailPresenterImpl {

    void getGroupCaseDetail(List<GroupDetailBean> response);
}

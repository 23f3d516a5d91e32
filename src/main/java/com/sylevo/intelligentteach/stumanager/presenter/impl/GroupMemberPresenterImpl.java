/*
 * Callback for GroupMemberPresenter: it receives the member selection, plus signals without
 * arguments after add and delete.
 */
package com.sylevo.intelligentteach.stumanager.presenter.impl;

import com.sylevo.intelligentteach.stumanager.bean.SelMemberBean;

public interface GroupMemberPresenterImpl {

    void getGroupSelUser(SelMemberBean response);

    void addGroupUser();

    void deleteGroupUser();

}

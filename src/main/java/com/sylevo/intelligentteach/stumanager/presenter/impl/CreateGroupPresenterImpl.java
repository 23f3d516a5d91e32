/*
 * Callback whose implementer receives the response string of a created group.
 */
package com.sylevo.intelligentteach.stumanager.presenter.impl;

public interface CreateGroupPresenterImpl {

    void creatGroupInfo(String response);
}

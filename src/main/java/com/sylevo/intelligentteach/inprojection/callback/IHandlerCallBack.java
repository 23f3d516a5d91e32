/*
 * Lifecycle hooks for a handled task: start, success with a string list, error, cancel, finish.
 */
package com.sylevo.intelligentteach.inprojection.callback;

import java.util.List;

public interface IHandlerCallBack {
    public void onSuccess(List<String> message);

    public void onError();

    public void onFinish();

    public void onStart();

    public void onCancel();
}

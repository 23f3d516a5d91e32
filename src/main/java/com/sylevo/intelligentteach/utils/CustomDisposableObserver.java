package com.sylevo.intelligentteach.utils;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer for the resource library requests: subclasses get failures as a
 * {@link ExceptionHandle.ResponeThrowable} with a user message.
 */
public abstract class CustomDisposableObserver<T> extends DisposableObserver<T> {

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public final void onError(Throwable e) {
        onError(ExceptionHandle.handleException(e));
    }

    public abstract void onError(ExceptionHandle.ResponeThrowable e);
}

/*
 * Base for API wrappers: the constructor stores the result of getApiService() in mHttpService for
 * subclasses.
 */
package com.sylevo.intelligentteach.http;

/**
 * Api父类
 */
public abstract class Api<T> {

    protected T mHttpService;

    public Api() {
        mHttpService = getApiService();
    }

    public abstract T getApiService();
}

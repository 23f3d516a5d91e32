// Stand-in for xUtils 2 (com.lidroid.xutils): only the members this app calls, written from its callers.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}

// Stand-in for xUtils 2 (com.lidroid.xutils): only the members this app calls, written from its callers.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(Throwable throwable) {
        super(throwable);
    }

    public HttpException(int exceptionCode, String detailMessage) {
        super(exceptionCode + " " + detailMessage);
    }
}

/*
 * Classifies a request failure by its exception type into a ResponeThrowable carrying a numeric
 * code and a fixed user message. The checks run in order, the first match wins, and UNKNOWN is the
 * fallback.
 */
package com.sylevo.intelligentteach.utils;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * Turns a request failure into a code and a message for the user.
 */
public class ExceptionHandle {

    /**
     * Codes stored in ResponeThrowable.code, for callers to compare against.
     */
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;
    public static final int SSL_ERROR = 1005;
    public static final int TIMEOUT_ERROR = 1006;

    public static ResponeThrowable handleException(Throwable e) {
        // A failure that is already classified passes through unchanged, so handling it twice
        // keeps its first code.
        if (e instanceof ResponeThrowable) {
            return (ResponeThrowable) e;
        }
        if (e instanceof HttpException) {
            // The HTTP status goes into the message, e.g. a 404 response gives a message ending in
            // (404).
            return new ResponeThrowable(e, HTTP_ERROR, "网络错误(" + ((HttpException) e).code() + ")");
        }
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            return new ResponeThrowable(e, PARSE_ERROR, "解析错误");
        }
        if (e instanceof SocketTimeoutException) {
            return new ResponeThrowable(e, TIMEOUT_ERROR, "连接超时");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponeThrowable(e, NETWORK_ERROR, "连接失败");
        }
        // Covers TLS handshake and certificate failures.
        if (e instanceof SSLException) {
            return new ResponeThrowable(e, SSL_ERROR, "证书验证失败");
        }
        return new ResponeThrowable(e, UNKNOWN, "未知错误");
    }

    /** A failure with its code and a user message (never null). */
    public static class ResponeThrowable extends Exception {
        public int code;
        public String message;

        /**
         * The message is kept both as the Exception message and as the public field, so getMessage
         * and message agree.
         */
        public ResponeThrowable(Throwable throwable, int code, String message) {
            super(message, throwable);
            this.code = code;
            this.message = message;
        }
    }
}

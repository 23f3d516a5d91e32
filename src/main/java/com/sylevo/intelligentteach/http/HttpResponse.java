/*
 * Generic holder for a decoded answer: the status fields and message sit beside a payload of
 * whatever type the caller asks for. Setters let any field be filled or changed.
 */
package com.sylevo.intelligentteach.http;

import java.io.Serializable;

/**
 * Envelope of every server answer: {"code":1,"msg":"...","data":...}. code 1 means success; the
 * resource-library endpoints answer with "result" (1 success, -1 failure) instead.
 */
public class HttpResponse<T> implements Serializable {

    public static final int SUCCESS = 1;

    private int code;
    private String msg;
    private T data;
    private int result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Reads only code. An answer that reports through result leaves code at 0, so it counts as
     * failure here even when result is 1.
     */
    public boolean isSuccess() {
        return code == SUCCESS;
    }
}

/*
 * Entry point for the app-level requests. getInstance creates one AppApi lazily with
 * double-checked locking. getApiService builds the Retrofit proxy for AppHttpService on first use
 * and caches it in the inherited mHttpService field. Each request method runs onStart, serialises
 * its parameter with reqParams, enqueues the call with the given callback and returns the Call so
 * the caller can cancel it.
 */
package com.sylevo.intelligentteach.api;

import com.google.gson.Gson;
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.http.Api;
import com.sylevo.intelligentteach.http.HttpUtils;
import com.sylevo.intelligentteach.param.AddFeedbackParam;
import com.sylevo.intelligentteach.param.GetDepartListParam;
import com.sylevo.intelligentteach.param.GetDepartMemberListParam;
import com.sylevo.intelligentteach.param.ResetPwdParam;
import com.sylevo.intelligentteach.param.WeekTaskParam;

import retrofit2.Call;

/**
 * Singleton over AppHttpService. Each request method runs the callback's start hook, enqueues the
 * call and returns it.
 */
public class AppApi extends Api {

    /**
     * volatile keeps the unlocked first check in getInstance from seeing a partly built instance.
     */
    private static volatile AppApi mInstance;

    public static AppApi getInstance() {
        if (mInstance == null) {
            synchronized (AppApi.class) {
                if (mInstance == null) {
                    mInstance = new AppApi();
                }
            }
        }
        return mInstance;
    }

    @Override
    public AppHttpService getApiService() {
        // Built on the first request and reused for every later one.
        if (mHttpService == null) {
            mHttpService = HttpUtils.getInstance().create(AppHttpService.class);
        }
        return (AppHttpService) mHttpService;
    }

    /**
     * 修改密码
     */
    public Call resetPwd(ResetPwdParam param, ResponseRetrofitCallBack callback) {
        // Runs first, so any loading dialog appears before a response can arrive; a null callback
        // skips this step.
        onStart(callback);
        Call call = getApiService().resetPwd(reqParams(param));
        // Asynchronous: the method returns at once and the callback hears the outcome later. A
        // cancelled call ends silently in ResponseRetrofitCallBack.
        call.enqueue(callback);
        return call;
    }

    /**
     * 意见反馈
     */
    public Call addFeedback(AddFeedbackParam param, ResponseRetrofitCallBack callback) {
        onStart(callback);
        Call call = getApiService().addFeedback(reqParams(param));
        call.enqueue(callback);
        return call;
    }

    /**
     * 通讯录部门列表
     */
    public Call getDepartList(GetDepartListParam param, ResponseRetrofitCallBack callback) {
        onStart(callback);
        Call call = getApiService().getDepartList(reqParams(param));
        call.enqueue(callback);
        return call;
    }

    /**
     * 部门人员列表
     */
    public Call getDepartMemberList(GetDepartMemberListParam param, ResponseRetrofitCallBack callback) {
        onStart(callback);
        Call call = getApiService().getDepartMemberList(reqParams(param));
        call.enqueue(callback);
        return call;
    }

    /**
     * 一周日程
     */
    public Call getWeekTask(WeekTaskParam param, ResponseRetrofitCallBack callback) {
        onStart(callback);
        Call call = getApiService().getWeekTask(reqParams(param));
        call.enqueue(callback);
        return call;
    }

    private void onStart(ResponseRetrofitCallBack callback) {
        if (callback != null) {
            callback.onStart();
        }
    }

    /**
     * The "param" field's value: a String as it is, null as "", anything else as Gson JSON.
     */
    public static String reqParams(Object params) {
        if (params == null) {
            return "";
        }
        // A String passes through unchanged, so JSON built beforehand is not wrapped again; Gson
        // would turn {"a":1} into a quoted, escaped string.
        if (params instanceof String) {
            return (String) params;
        }
        // By Gson's defaults, fields are written under their Java names and null fields are
        // omitted.
        return new Gson().toJson(params);
    }
}

/*
 * Issues the salary-card requests (password check, password reset, one-month salary detail)
 * through one shared instance. Each call fires the callback's onStart, turns the parameters into a
 * string with reqParams, sends it through the lazily created Retrofit service, enqueues it with
 * that same callback and returns the Call.
 */
package com.sylevo.intelligentteach.salarycards.api;

import android.util.Log;

import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.http.Api;
import com.sylevo.intelligentteach.http.BaseParam;
import com.sylevo.intelligentteach.http.HttpUtils;
import com.google.gson.Gson;

import retrofit2.Call;

/**
 * 工资卡
 */
public class SalaryCardsApi extends Api {

    private static volatile SalaryCardsApi mInstance;

    /**
     * Double-checked locking: the volatile field means any thread that sees a non-null instance
     * sees it fully constructed.
     */
    public static SalaryCardsApi getInstance() {
        if (mInstance == null) {
            synchronized (SalaryCardsApi.class) {
                if (mInstance == null) {
                    mInstance = new SalaryCardsApi();
                }
            }
        }
        return mInstance;
    }

    @Override
    public SalaryCardsHttpService getApiService() {
        // The service is created on first use and cached in the inherited field; the cast assumes
        // that field holds a SalaryCardsHttpService.
        if (mHttpService == null) {
            mHttpService = HttpUtils.getInstance().create(SalaryCardsHttpService.class);
        }
        return (SalaryCardsHttpService) mHttpService;
    }
    /**
     * 获取工资密码
     */
    public Call getSalaryPwd(BaseParam base, final ResponseRetrofitCallBack callBack) {
        // onStart runs before enqueue, so the callback's start hook fires before any response can
        // arrive.
        onStart(callBack);
        Call res = getApiService().getSalaryPwd(reqParams(base));
        res.enqueue(callBack);
        return res;
    }

    /**
     * 设置工资密码
     */
    public Call setSalaryPwd(BaseParam base, final ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        Call res = getApiService().setSalaryPwd(reqParams(base));
        res.enqueue(callBack);
        return res;
    }
    /**
     * 获取工资信息
     */
    public Call getSalaryInfo(BaseParam base, final ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        Call res = getApiService().getSalaryInfo(reqParams(base));
        Log.e("请求数据", reqParams(base));
        res.enqueue(callBack);
        return res;
    }
    private void onStart(ResponseRetrofitCallBack callback) {
        if (callback != null) {
            callback.onStart();
        }
    }

    /**
     * Null yields an empty string, and a String passes through unchanged, so "abc" stays abc
     * rather than the JSON "\"abc\"". Any other object is serialized to JSON by Gson.
     */
    public static String reqParams(Object params) {
        String reqparams;
        if (params != null) {
            if (params instanceof String) {
                reqparams = (String) params;
            } else {
                Gson gson = new Gson();
                reqparams = gson.toJson(params);
            }
            return reqparams;
        } else {
            return "";
        }
    }
}

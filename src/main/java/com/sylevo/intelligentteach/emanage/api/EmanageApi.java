/*
 * Sends the device management requests through a Retrofit service that is created once and cached.
 * Each request method calls the callback's onStart, turns its parameter into a string with
 * reqParams and logs it. It then enqueues the call asynchronously with the same callback and
 * returns the Call so the caller can cancel it.
 */
package com.sylevo.intelligentteach.emanage.api;

import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.http.Api;
import com.sylevo.intelligentteach.http.HttpUtils;
import com.sylevo.intelligentteach.utils.LogUtil;
import com.google.gson.Gson;

import java.util.Map;

import retrofit2.Call;

/**
 * 班牌管理
 */

public class EmanageApi extends Api {
    private static volatile EmanageApi mInstance;

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock stop
     * two threads from each creating an instance.
     */
    public static EmanageApi getInstance() {
        if (mInstance == null) {
            synchronized (EmanageApi.class) {
                if (mInstance == null) {
                    mInstance = new EmanageApi();
                }
            }
        }
        return mInstance;
    }

    @Override
    public EmanageHttpService getApiService() {
        // The service is created on first use and reused afterwards; the cast assumes mHttpService
        // holds an EmanageHttpService.
        if (mHttpService == null) {
            mHttpService = HttpUtils.getInstance().create(EmanageHttpService.class);
        }
        return (EmanageHttpService) mHttpService;
    }

    /**
     * 获取设备列表
     * @param param  参数
     * @param callBack  回调
     */
    public Call getDeviceList(Map<String, Object> param, ResponseRetrofitCallBack callBack){
        callBack.onStart();
        // reqParams runs once for the log and again for the request, producing the same string
        // both times.
        LogUtil.e("请求参数", reqParams(param));
        Call call = getApiService().getDeviceList(reqParams(param));
        call.enqueue(callBack);
        return call;
    }

    /**
     * 设备注册
     */
    public Call registerDevice(Map<String,Object>param,ResponseRetrofitCallBack callBack){
        callBack.onStart();
        LogUtil.e("请求参数", reqParams(param));
        Call call=getApiService().registerDevice(reqParams(param));
        call.enqueue(callBack);
        return call;
    }

    /**
     * 发送命令
     */
    public Call sendCmdDevice(Map<String,Object>param,ResponseRetrofitCallBack callBack){
        callBack.onStart();
        LogUtil.e("请求参数", reqParams(param));
        Call call=getApiService().sendCmdDevice(reqParams(param));
        call.enqueue(callBack);
        return call;
    }

    public Call getGradeClassList(String param, ResponseRetrofitCallBack callBack){
        callBack.onStart();
        LogUtil.e("请求参数", reqParams(param));
        Call call=getApiService().getGradeClassList(reqParams(param));
        call.enqueue(callBack);
        return call;
    }

    /**
     * Strings pass through unchanged, null becomes an empty string, and anything else is
     * serialized to JSON with Gson, so a map holding page 1 becomes {"page":1}.
     */
    private static String reqParams(Object param) {
        if (param != null) {
            if (param instanceof String) {
                return (String) param;
            }

            return new Gson().toJson(param);
        }

        return "";
    }
}

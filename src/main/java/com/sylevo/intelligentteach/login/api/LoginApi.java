/*
 * Sends the login module's HTTP requests through one shared instance. Each public method fires the
 * callback's start hook, turns its parameter into a request value, gets the Retrofit service,
 * enqueues the call asynchronously with the same callback, and returns the Call. Most methods
 * serialize their parameter to one JSON string through reqParams. getCertifyInfo instead sends the
 * user name and password as separate form fields.
 */
package com.sylevo.intelligentteach.login.api;

import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.http.Api;
import com.sylevo.intelligentteach.http.BaseParam;
import com.sylevo.intelligentteach.http.HttpUtils;
import com.sylevo.intelligentteach.login.api.request.LoginParam;
import com.sylevo.intelligentteach.login.api.request.TokenParam;
import com.sylevo.intelligentteach.utils.LogUtil;
import com.google.gson.Gson;

import retrofit2.Call;

public class LoginApi extends Api {
    /**
     * Volatile, so that under the double-checked locking in getInstance a thread that sees a
     * non-null reference also sees a fully constructed instance.
     */
    private static volatile LoginApi mInstance;

    public static LoginApi getInstance() {
        if (mInstance == null) {
            synchronized (LoginApi.class) {
                // Checked again inside the lock because another thread may have created the
                // instance between the first check and taking the lock.
                if (mInstance == null) {
                    mInstance = new LoginApi();
                }
            }
        }
        return mInstance;
    }

    @Override
    public LoginHttpService getApiService() {
        // Created lazily on first use and reused for later requests.
        if (mHttpService == null) {
            mHttpService = HttpUtils.getInstance().create(LoginHttpService.class);
        }
        return (LoginHttpService) mHttpService;
    }

    /**
     * 获取Token
     *
     * @param body
     * @param callback
     */
    public Call getLoginInfo(TokenParam body, ResponseRetrofitCallBack callback) {
        // Runs before the request is enqueued, so the callback's start hook fires before any
        // response can arrive.
        onStart(callback);
        LogUtil.e("获取token", "-----" + reqParams(body));
        Call call = getApiService().getLoginInfo(reqParams(body));
        call.enqueue(callback);
        // The Call is returned so the caller can cancel it; the result itself arrives only through
        // the callback.
        return call;
    }

    /**
     * 获取Token
     *
     * @param body
     * @param callback
     */
    public Call getLoginInfo(LoginParam body, ResponseRetrofitCallBack callback) {
        onStart(callback);
        // the parameters hold the password, so they are not logged
        LogUtil.e("获取token", "-----");
        Call call = getApiService().getLoginInfo(reqParams(body));
        call.enqueue(callback);
        return call;
    }

    /**
     * 验证登录
     *
     */
    public Call getCertifyInfo(LoginParam params, ResponseRetrofitCallBack callback) {

        onStart(callback);
        // params must not be null. Unlike the other requests, this one skips reqParams and sends
        // the fields unwrapped, with the fixed usersystem value cloud_system.
        Call callCertify = getApiService().getCertifyInfo(params.getUsername(), params.getPassword(), "cloud_system");
        callCertify.enqueue(callback);
        return callCertify;
    }

    /**
     * 获取用户信息
     *
     * @param body
     * @param callback
     */
    public Call getUserInfo(BaseParam body, ResponseRetrofitCallBack callback) {
        onStart(callback);
        Call call = getApiService().getUserInfo(reqParams(body));
        call.enqueue(callback);
        return call;
    }

    /**
     * 第三方登录
     *
     * @param params
     * @param callback
     */
    public Call getThridLoginInfo(BaseParam params, ResponseRetrofitCallBack callback) {
        onStart(callback);
        Call call = getApiService().getThirdLoginInfo(reqParams(params));
        call.enqueue(callback);
        return call;
    }

    /**
     * 服务客服电话
     *
     * @param params
     * @param callback
     */
    public Call getServicePhone(BaseParam params, ResponseRetrofitCallBack callback) {
        onStart(callback);
        Call call = getApiService().getServicePhone(reqParams(params));
        call.enqueue(callback);
        return call;
    }


    /**
     * 绑定
     */
    public Call getBindInfo(BaseParam params, ResponseRetrofitCallBack callback) {
        onStart(callback);
        Call call = getApiService().getBindInfo(reqParams(params));
        call.enqueue(callback);
        return call;
    }

    /**
     * 解绑
     */
    public Call unBindInfo(BaseParam params, ResponseRetrofitCallBack callback) {
        onStart(callback);
        Call call = getApiService().unBindInfo(reqParams(params));
        call.enqueue(callback);
        return call;
    }


    /**
     * Tolerates a null callback by skipping the start hook.
     */
    private void onStart(ResponseRetrofitCallBack callback){
        if (callback != null) {
            callback.onStart();
        }
    }

    /**
     * Null becomes an empty string, a String is passed through as it is, and anything else is
     * serialized with Gson. For example, the String abc is sent as abc, where Gson would have
     * produced it wrapped in quotes.
     */
    public static String reqParams(Object params){
        String json = "";
        if (params != null) {
            if (params instanceof String) {
                json = (String) params;
            } else {
                json = new Gson().toJson(params);
            }
        } else {
            json = "";
        }
        return json;
    }
}

/*
 * Sends the student-management requests (groups, seats, their members and the class list) through
 * a single shared instance. The instance is created lazily with double-checked locking, and the
 * HTTP service is also created only on first use. Every request method follows the same order. It
 * tells the callback that the request is starting, turns the parameter object into a JSON string
 * with reqParams, and hands that string to the matching StuManagerHttpService method. It then
 * enqueues the call asynchronously with the same callback and returns the Call so the caller can
 * keep or cancel it.
 */
package com.sylevo.intelligentteach.stumanager.api;

import android.util.Log;

import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.http.Api;
import com.sylevo.intelligentteach.http.HttpUtils;
import com.sylevo.intelligentteach.stumanager.api.requestparam.BaseParam;
import com.sylevo.intelligentteach.utils.LogUtil;
import com.google.gson.Gson;

import retrofit2.Call;

public class StuManagerApi extends Api {
    /**
     * Declared volatile so that double-checked locking gives other threads a fully constructed
     * instance rather than a partly initialised reference.
     */
    private static volatile StuManagerApi mInstance;

    public StuManagerApi() {
        super();
    }

    public static StuManagerApi getInstance() {
        if (null == mInstance) {
            synchronized (StuManagerApi.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (null == mInstance) {
                    mInstance = new StuManagerApi();
                }
            }
        }
        return mInstance;
    }

    @Override
    public StuManagerHttpService getApiService() {
        // mHttpService is inherited from Api and typed there more generally, so it is built once
        // here from the shared HttpUtils factory and cast back on each return.
        if (null == mHttpService) {
            mHttpService = HttpUtils.getInstance().create(StuManagerHttpService.class);
        }
        return (StuManagerHttpService) mHttpService;
    }

    public Call getGroupList(BaseParam obj, ResponseRetrofitCallBack responseRetrofitCallBack) {
        // onStart runs before the call is built or enqueued, so the callback hears about the start
        // before any response can arrive.
        onStart(responseRetrofitCallBack);
        Call call = getApiService().getGroupList(reqParams(obj));
        Log.e("请求数据",reqParams(obj));
        call.enqueue(responseRetrofitCallBack);
        return call;
    }
    public Call getGroupDetail(BaseParam obj, ResponseRetrofitCallBack responseRetrofitCallBack) {
        onStart(responseRetrofitCallBack);
        Call call = getApiService().getGroupDetail(reqParams(obj));
        Log.e("请求数据",reqParams(obj));
        call.enqueue(responseRetrofitCallBack);
        return call;
    }
    public Call createGroup(BaseParam obj, ResponseRetrofitCallBack responseRetrofitCallBack) {
        onStart(responseRetrofitCallBack);
        Call call = getApiService().createGroup(reqParams(obj));

        call.enqueue(responseRetrofitCallBack);
        return call;
    }
    public Call getSeatList(BaseParam obj, ResponseRetrofitCallBack responseRetrofitCallBack) {
        onStart(responseRetrofitCallBack);
        Call call = getApiService().getSeatList(reqParams(obj));

        call.enqueue(responseRetrofitCallBack);
        return call;
    }
    public Call getSeatDetail(BaseParam obj, ResponseRetrofitCallBack responseRetrofitCallBack) {
        onStart(responseRetrofitCallBack);
        Call call = getApiService().getSeatDetail(reqParams(obj));

        call.enqueue(responseRetrofitCallBack);
        return call;
    }
    public Call createSeat(BaseParam obj, ResponseRetrofitCallBack responseRetrofitCallBack) {
        onStart(responseRetrofitCallBack);
        Call call = getApiService().createSeat(reqParams(obj));

        call.enqueue(responseRetrofitCallBack);
        return call;
    }
    public Call getSeatMember(BaseParam obj, ResponseRetrofitCallBack responseRetrofitCallBack) {
        onStart(responseRetrofitCallBack);
        Call call = getApiService().getSeatMember(reqParams(obj));

        call.enqueue(responseRetrofitCallBack);
        return call;
    }
    public Call addSeatMember(BaseParam obj, ResponseRetrofitCallBack responseRetrofitCallBack) {
        onStart(responseRetrofitCallBack);
        LogUtil.e("请求数据add",reqParams(obj));
        Call call = getApiService().addSeatMember(reqParams(obj));

        call.enqueue(responseRetrofitCallBack);
        return call;
    }
    public Call delSeatMember(BaseParam obj, ResponseRetrofitCallBack responseRetrofitCallBack) {
        onStart(responseRetrofitCallBack);
        LogUtil.e("请求数据del",reqParams(obj));
        // The service method keeps its own spelling, deletetSeatMember, and maps to the seat
        // delUsersByIds endpoint.
        Call call = getApiService().deletetSeatMember(reqParams(obj));

        call.enqueue(responseRetrofitCallBack);
        return call;
    }
    public Call getGroupSelectMember(BaseParam obj, ResponseRetrofitCallBack responseRetrofitCallBack) {
        onStart(responseRetrofitCallBack);
        LogUtil.e("请求数据groupselect",reqParams(obj));
        // getSelMember answers with a SelMemberBean that carries both the already selected members
        // and the full member list.
        Call call = getApiService().getSelMember(reqParams(obj));

        call.enqueue(responseRetrofitCallBack);
        return call;
    }
    public Call addGroupMember(BaseParam obj, ResponseRetrofitCallBack responseRetrofitCallBack) {
        onStart(responseRetrofitCallBack);
        LogUtil.e("请求数据add",reqParams(obj));
        Call call = getApiService().addGroupMember(reqParams(obj));

        call.enqueue(responseRetrofitCallBack);
        return call;
    }
    public Call deleteGroupMember(BaseParam obj, ResponseRetrofitCallBack responseRetrofitCallBack) {
        onStart(responseRetrofitCallBack);
        LogUtil.e("请求数据del",reqParams(obj));
        Call call = getApiService().deleteGroupMember(reqParams(obj));

        call.enqueue(responseRetrofitCallBack);
        return call;
    }
    public Call getClassList(BaseParam obj, ResponseRetrofitCallBack responseRetrofitCallBack) {
        onStart(responseRetrofitCallBack);
        Call call = getApiService().getClassList(reqParams(obj));
        call.enqueue(responseRetrofitCallBack);
        return call;
    }


    private void onStart(ResponseRetrofitCallBack responseRetrofitCallBack) {
        // The null check only guards this start notification; the same callback object is still
        // passed to enqueue afterwards.
        if (null != responseRetrofitCallBack) {
            responseRetrofitCallBack.onStart();
        }
    }

    /**
     * 获取请求参数
     */
    private static String reqParams(Object obj) {
        String reqParam = null;
        // A String is sent as it is, so an already-built JSON text is not wrapped in quotes again
        // by Gson. Any other object is serialised by Gson; for example new CasePram("c1") becomes
        // {"clazzId":"c1","state":false}.
        if (null != obj) {
            if (obj instanceof String) {
                reqParam = (String) obj;
            } else {
                reqParam = new Gson().toJson(obj);
            }

        }
        // reqParam stays null only when obj is null, and that case becomes an empty string so the
        // form field never gets a null value.
        return null != reqParam ? reqParam : "";
    }
}

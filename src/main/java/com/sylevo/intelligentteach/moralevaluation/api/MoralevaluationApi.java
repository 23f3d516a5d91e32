/*
 * Singleton facade that turns a request bean or a prebuilt JSON string into the single "param"
 * value and enqueues the matching MoralecaluationService call. Each public method first calls the
 * callback's onStart, then enqueues the call asynchronously with that same callback. Every method
 * except uploadFile returns the Call, so the caller can cancel it. The Retrofit service is created
 * lazily and cached in the inherited mHttpService field.
 */
package com.sylevo.intelligentteach.moralevaluation.api;

import android.util.Log;

import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.http.Api;
import com.sylevo.intelligentteach.http.HttpUtils;
import com.sylevo.intelligentteach.moralevaluation.EquipActivity;
import com.sylevo.intelligentteach.moralevaluation.bean.AddParamBean;
import com.sylevo.intelligentteach.moralevaluation.bean.AvatarParamBean;
import com.sylevo.intelligentteach.moralevaluation.bean.DeviceListBean;
import com.sylevo.intelligentteach.moralevaluation.bean.StudentParamBean;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class MoralevaluationApi extends Api {

    /**
     * volatile is needed for the double-checked locking below, so that another thread never sees a
     * partly constructed instance.
     */
    private static volatile MoralevaluationApi mInstance;

    /**
     * The outer null check avoids taking the lock once the instance exists. The inner check stops
     * two threads that both passed the outer check from each creating an instance.
     */
    public static MoralevaluationApi getInstance() {
        if (mInstance == null) {
            synchronized (MoralevaluationApi.class) {
                if (mInstance == null) {
                    mInstance = new MoralevaluationApi();
                }
            }
        }
        return mInstance;
    }

    @Override
    public MoralecaluationService getApiService() {
        // The service is built from HttpUtils on first use and reused afterwards. The cast on
        // return assumes the cached field holds a MoralecaluationService.
        if (mHttpService == null) {
            mHttpService = HttpUtils.getInstance().create(MoralecaluationService.class);
        }
        return (MoralecaluationService) mHttpService;
    }

    /**
     * A null bean becomes "" and a String passes through unchanged, so JSON that callers build
     * themselves is not quoted twice. Any other object is serialized with Gson. For example, a
     * String such as {"page":"1"} is sent as is, whereas Gson.toJson on that String would wrap it
     * in quotes and escape it.
     */
    private static String reqParams(Object reqBean) {
        // Logs every request's toString at error level.
        Log.e("TAG", "reqParams: " + reqBean);
        return reqBean != null ? (reqBean instanceof String ? (String) reqBean : new Gson().toJson(reqBean)) : "";
    }

    /**
     * Despite its name, this method posts to the score endpoint through getScore.
     */
    public Call getDeviceList(DeviceListBean deviceListBean, ResponseRetrofitCallBack responseCallBack) {
        responseCallBack.onStart();
        Call call = getApiService().getScore(reqParams(deviceListBean));
        call.enqueue(responseCallBack);
        return call;
    }

    public Call getPower(EquipActivity.Bean b, ResponseRetrofitCallBack responseCallBack) {
        responseCallBack.onStart();
        Call call = getApiService().getByPower(reqParams(b));
        call.enqueue(responseCallBack);
        return call;
    }

    /**
     * The json argument reaches the form field unchanged because reqParams passes Strings through.
     */
    public Call getByEventId(String json, ResponseRetrofitCallBack responseCallBack) {
        responseCallBack.onStart();
        Call call = getApiService().getByEventId(reqParams(json));
        call.enqueue(responseCallBack);
        return call;
    }

    public Call getByAdd(AddParamBean addParamBean, ResponseRetrofitCallBack responseCallBack) {
        responseCallBack.onStart();
        Call call = getApiService().getByAdd(reqParams(addParamBean));
        call.enqueue(responseCallBack);
        return call;
    }

    /**
     * Builds a multipart upload with one file part and one text part named "param", then enqueues
     * it without returning the Call.
     */
    public void uploadFile(File file, ResponseRetrofitCallBack callback) {
        callback.onStart();
        //创建 RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //获得文件类型
        String name = file.getName();
        // The suffix is taken from the last dot. For example, "rec.amr" gives dotIndex 3 and the
        // suffix ".amr", "a.b.mp3" gives ".mp3", and "noext" gives -1, so the suffix is "".
        int dotIndex = name.lastIndexOf(".");
        String suffix = dotIndex >= 0 ? name.substring(dotIndex) : "";
        //uuid随机生成文件名
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", UUID.randomUUID().toString() + suffix, requestFile);
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        // The module marker is fixed here, so every upload from this class is tagged with the same
        // JSON.
        RequestBody r = RequestBody.create(MediaType.parse("text/plain"), "{\"module\":\"zs\"}");
        params.put("param", r);

        // Because no Call is returned, the caller cannot cancel this upload.
        Call call = getApiService().uploadFile(params, body);
        call.enqueue(callback);
    }

    public Call getStudent(StudentParamBean studentParamBean, ResponseRetrofitCallBack responseCallBack) {
        responseCallBack.onStart();
        Call call = getApiService().getByStudent(reqParams(studentParamBean));
        call.enqueue(responseCallBack);
        return call;
    }

    public Call getAvatar(AvatarParamBean avatarParamBean, ResponseRetrofitCallBack responseCallBack) {
        responseCallBack.onStart();
        Call call = getApiService().getByAvatar(reqParams(avatarParamBean));
        call.enqueue(responseCallBack);
        return call;
    }

    public Call getInquireStudent(String json, ResponseRetrofitCallBack responseCallBack) {
        responseCallBack.onStart();
        Call call = getApiService().getByInquireStudent(reqParams(json));
        call.enqueue(responseCallBack);
        return call;
    }

    public Call getInquireGetImage(String json,ResponseRetrofitCallBack responseCallBack){
        responseCallBack.onStart();
        Call call=getApiService().getInquireImage(reqParams(json));
        call.enqueue(responseCallBack);
        return call;
    }

    /**
     * This request carries no parameters, so nothing passes through reqParams.
     */
    public Call getClazz(ResponseRetrofitCallBack responseCallBack) {
        responseCallBack.onStart();
        Call call = getApiService().getclazz();
        call.enqueue(responseCallBack);
        return call;
    }
}

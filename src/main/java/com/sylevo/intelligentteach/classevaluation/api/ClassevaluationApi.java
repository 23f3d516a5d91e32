/*
 * Singleton client for the class-evaluation endpoints. Each request method calls callback.onStart,
 * turns its parameter into a string with reqParams, gets a Call from the Retrofit service returned
 * by getApiService, and enqueues it with the same callback. Every method except uploadFile also
 * returns the Call, so the caller can cancel it. getApiService builds the service through
 * HttpUtils on first use and caches it in the inherited mHttpService field.
 */
package com.sylevo.intelligentteach.classevaluation.api;

import android.util.Log;

import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.classevaluation.bean.CourseParamBean;
import com.sylevo.intelligentteach.classevaluation.bean.GroupingParamBean;
import com.sylevo.intelligentteach.classevaluation.bean.GroupingStudentParamBean;
import com.sylevo.intelligentteach.classevaluation.bean.ScoreParamBean;
import com.sylevo.intelligentteach.classevaluation.bean.SeatParamBean;
import com.sylevo.intelligentteach.classevaluation.bean.SeatStudentParamBean;
import com.sylevo.intelligentteach.classevaluation.bean.StudentParamBean;
import com.sylevo.intelligentteach.http.Api;
import com.sylevo.intelligentteach.http.HttpUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class ClassevaluationApi extends Api {
    //初始化单例
    private static volatile ClassevaluationApi mInstance;


    /**
     * Double-checked locking: the volatile field lets the unlocked first read skip the lock once
     * the instance is set, and the second check inside the lock stops two threads that both saw
     * null from creating two instances.
     */
    public static ClassevaluationApi getInstance() {

        if (mInstance == null) {
            synchronized (ClassevaluationApi.class) {
                if (mInstance == null) {
                    mInstance = new ClassevaluationApi();
                }
            }
        }
        return mInstance;
    }

    /**
     * A String passes through unchanged, null becomes an empty string, and any other object is
     * serialized to JSON with Gson; the result becomes the form field param. The raw parameter is
     * logged at error level on every call.
     */
    public static String reqParams(Object params) {
        Log.e("TAG", "reqParams: " + params);
        if (params != null) {
            if (params instanceof String) {
                return (String) params;
            } else {
                Gson gson = new Gson();
                return gson.toJson(params);
            }
        } else {
            return "";
        }
    }

    @Override
    public ClassvaluationService getApiService() {
        // The service is created lazily on the first request and reused after that.
        if (mHttpService == null) {
            mHttpService = HttpUtils.getInstance().create(ClassvaluationService.class);
        }
        return (ClassvaluationService) mHttpService;
    }

    //上传文件
    public void uploadFile(File file, ResponseRetrofitCallBack callback) {
        callback.onStart();
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        String name = file.getName();
        // The server sees a random UUID name with the original extension, e.g. photo.jpg becomes a
        // UUID followed by .jpg. A name without a dot gets no extension, and only the last suffix
        // is kept, so a.tar.gz keeps .gz.
        int dot = name.lastIndexOf(".");
        String substring = dot >= 0 ? name.substring(dot) : "";
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", UUID.randomUUID().toString() + substring, requestBody);
        Map<String, RequestBody> map = new HashMap<>();
        // The param part carries a fixed JSON text naming the module zs and is sent as text/plain
        // alongside the file part.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), "{\"module\":\"zs\"}");
        map.put("param", body);

        // Unlike the other methods, this one returns no Call, so the caller cannot cancel the
        // upload.
        getApiService().uploadFile(map, part).enqueue(callback);
    }


    public Call getByCorse(CourseParamBean params, ResponseRetrofitCallBack callback) {
        callback.onStart();
        Call byCourse = getApiService().getByCourse(reqParams(params));
        byCourse.enqueue(callback);
        return byCourse;
    }

    /**
     * Because params is a String, reqParams sends it as given without re-encoding it through Gson;
     * getInquireGetImage behaves the same way.
     */
    public Call getByIndicator(String params, ResponseRetrofitCallBack callback) {
        callback.onStart();
        Call score = getApiService().getByIndicator(reqParams(params));
        score.enqueue(callback);
        return score;
    }

    public Call getScore(ScoreParamBean params, ResponseRetrofitCallBack callback) {
        callback.onStart();
        Call call = getApiService().getScoreitem(reqParams(params));
        call.enqueue(callback);
        return call;
    }

    public Call getSeat(SeatParamBean params, ResponseRetrofitCallBack callback) {
        callback.onStart();
        Call call = getApiService().getSeat(reqParams(params));
        call.enqueue(callback);
        return call;
    }


    public Call getSeatStudent(SeatStudentParamBean params, ResponseRetrofitCallBack callback) {
        callback.onStart();
        Call call = getApiService().getSeatStudent(reqParams(params));
        call.enqueue(callback);
        return call;
    }

    public Call getGrouping(GroupingParamBean params, ResponseRetrofitCallBack callback) {
        callback.onStart();
        Call call = getApiService().getGrouping(reqParams(params));
        call.enqueue(callback);
        return call;
    }

    public Call getGroupingStudent(GroupingStudentParamBean params, ResponseRetrofitCallBack callback) {
        callback.onStart();
        Call call = getApiService().getGroupingStudent(reqParams(params));
        call.enqueue(callback);
        return call;
    }

    public Call getStudent(StudentParamBean params, ResponseRetrofitCallBack callback) {
        callback.onStart();
        Call student = getApiService().getByStudent(reqParams(params));
        student.enqueue(callback);
        return student;
    }

    public Call getAvator(Object params, ResponseRetrofitCallBack callback) {
        callback.onStart();
        Call call = getApiService().getByAvator(reqParams(params));
        call.enqueue(callback);
        return call;
    }

    /**
     * Goes through the service's getScore, which posts to zs//addClazzScores; this class's own
     * getScore method calls getScoreitem instead.
     */
    public Call getDa(Object params, ResponseRetrofitCallBack callback) {
        callback.onStart();
        Call score = getApiService().getScore(reqParams(params));
        score.enqueue(callback);
        return score;
    }

    public Call getByInquire(Object params, ResponseRetrofitCallBack callback) {
        callback.onStart();
        Call byInquire = getApiService().getByInquire(reqParams(params));
        byInquire.enqueue(callback);
        return byInquire;
    }

    /**
     * This is the only request with no parameter, so reqParams is not used.
     */
    public Call getByClass(ResponseRetrofitCallBack callback) {
        callback.onStart();
        Call byClass = getApiService().getByClass();
        byClass.enqueue(callback);
        return byClass;
    }

    public Call getInquireGetImage(String params, ResponseRetrofitCallBack callback) {
        callback.onStart();
        Call inquireImage = getApiService().getInquireImage(reqParams(params));
        inquireImage.enqueue(callback);
        return inquireImage;
    }
}

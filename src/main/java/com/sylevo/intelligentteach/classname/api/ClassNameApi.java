/*
 * Client for the roll-call requests, with one shared instance. Each request method follows the
 * same steps: it tells the callback the request is starting, turns the parameter object into a
 * JSON string with reqParams, and passes that string to the matching Retrofit service method. It
 * then queues the call on a background thread through enqueue and returns the Call so the caller
 * can cancel it. The results reach the ResponseRetrofitCallBack, typed by the HttpResponse wrapper
 * declared for each endpoint.
 */
package com.sylevo.intelligentteach.classname.api;

import com.sylevo.intelligentteach.bean.GradeBean;
import com.sylevo.intelligentteach.bean.SubjectBean;
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.classname.entity.ClassStatisticsEntity;
import com.sylevo.intelligentteach.classname.entity.CourseEntity;
import com.sylevo.intelligentteach.classname.entity.RealCardEntity;
import com.sylevo.intelligentteach.classname.entity.RecordDetailEntity;
import com.sylevo.intelligentteach.classname.entity.RecordEntity;
import com.sylevo.intelligentteach.classname.entity.RecordSeatEntity;
import com.sylevo.intelligentteach.classname.entity.SeatCaseBean;
import com.sylevo.intelligentteach.classname.entity.SeatDetailBean;
import com.sylevo.intelligentteach.classname.entity.StuStatisticsEntity;
import com.sylevo.intelligentteach.http.Api;
import com.sylevo.intelligentteach.http.BaseParam;
import com.sylevo.intelligentteach.http.HttpResponse;
import com.sylevo.intelligentteach.http.HttpUtils;
import com.sylevo.intelligentteach.utils.LogUtil;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;

/**
 * desc   : 点名模块的api
 */
public class ClassNameApi extends Api {

    /**
     * volatile makes a fully built instance visible to other threads, which the double-checked
     * locking in getInstance needs.
     */
    private static volatile ClassNameApi mInstance;
    /**
     * Set when the class is loaded: mInstance is declared first and is still null, so this call
     * creates the object. Later getInstance calls return the same object.
     */
    public static final ClassNameApi instance = getInstance();

    /**
     * The null check runs a second time inside the lock so that two threads passing the first
     * check at once still create only one instance.
     */
    public static ClassNameApi getInstance() {
        if (mInstance == null) {
            synchronized (ClassNameApi.class) {
                if (mInstance == null) {
                    mInstance = new ClassNameApi();
                }
            }
        }
        return mInstance;
    }

    @Override
    public ClassNameHttpService getApiService() {
        // The Retrofit service is created on first use and cached in the inherited field; the cast
        // relies on that field only ever holding a ClassNameHttpService.
        if (mHttpService == null) {
            mHttpService = HttpUtils.getInstance().create(ClassNameHttpService.class);
        }
        return (ClassNameHttpService) mHttpService;
    }

    /**
     * 获取点名卡列表
     */
    public Call getRealCardData(BaseParam bean, ResponseRetrofitCallBack callBack) {
        // onStart runs before enqueue, so the callback's start hook always comes before any
        // response or failure.
        onStart(callBack);
        Call<HttpResponse<List<RealCardEntity>>> call = getApiService().getRealCardList(reqParams(bean));
        call.enqueue(callBack);
        return call;
    }



    /**
     * 获取历史记录
     */
    public Call getRecordData(BaseParam bean, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        // The parameters are turned into JSON once for the log and again for the request; both
        // strings come from the same object.
        LogUtil.e("请求参数",reqParams(bean));
        Call<HttpResponse<List<RecordEntity>>> call = getApiService().getRecordList(reqParams(bean));
        call.enqueue(callBack);
        return call;
    }


    /**
     * 获取人员历史记录
     */
    public Call getRecordMemberData(BaseParam bean, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        Call<HttpResponse<RecordDetailEntity>> call = getApiService().getRecordMemberList(reqParams(bean));
        call.enqueue(callBack);
        return call;
    }


    /**
     * 获取座次历史记录
     */
    public Call getRecordSeatData(BaseParam bean, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        Call<HttpResponse<RecordSeatEntity>> call = getApiService().getRecordSeatList(reqParams(bean));
        call.enqueue(callBack);
        return call;
    }



    /**
     * 添加点名历史记录
     */
    public Call addRecordData(BaseParam bean, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        LogUtil.e("添加请求信息",reqParams(bean));
        // Unlike the two add calls below, which get a plain String, this one gets a RecordEntity
        // back in its response.
        Call<HttpResponse<RecordEntity>> call = getApiService().addRecord(reqParams(bean));
        call.enqueue(callBack);
        return call;
    }


    /**
     * 添加人员点名历史记录
     */
    public Call addMemberRecordData(BaseParam bean, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        LogUtil.e("人员请求信息",reqParams(bean));
        // The server reply is wrapped as a plain String rather than an entity.
        Call<HttpResponse<String>> call = getApiService().addMemberRecord(reqParams(bean));
        call.enqueue(callBack);
        return call;
    }


    /**
     * 座次点名的座次列表
     */
    public Call getSeatList(BaseParam bean, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        // Lists the seats for seat-based roll call; getSeatMemberList below fetches the people in
        // them.
        Call<HttpResponse<List<SeatCaseBean>>> call = getApiService().getSeatList(reqParams(bean));
        call.enqueue(callBack);
        return call;
    }


    /**
     * 获取座次的详细列表
     */
    public Call getSeatMemberList(BaseParam bean, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        Call<HttpResponse<List<SeatDetailBean>>> call = getApiService().getSeatMemberList(reqParams(bean));
        call.enqueue(callBack);
        return call;
    }




    /**
     * 添加座次点名历史记录
     */
    public Call addSeatRecordData(BaseParam bean, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        LogUtil.e("座次请求信息",reqParams(bean));
        // Sends the seat-based roll-call result; like addMemberRecordData, it gets a String
        // result.
        Call<HttpResponse<String>> call = getApiService().addSeatRecord(reqParams(bean));
        call.enqueue(callBack);
        return call;
    }



    /**
     * 获取年级数据
     */
    public Call getGradeClassList(ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        // Takes no parameter object, so the form field "param" is sent as an empty string.
        Call<HttpResponse<List<GradeBean>>> call = getApiService().getGradeClass("");
        call.enqueue(callBack);
        return call;
    }


    /**
     * 获取科目数据
     */
    public Call getSubjectList(BaseParam bean, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        // Follows the same steps as the other list requests; only the endpoint and the element
        // type differ.
        Call<HttpResponse<List<SubjectBean>>> call = getApiService().getSubjectList(reqParams(bean));
        call.enqueue(callBack);
        return call;
    }


    /**
     * 获取课程列表
     */
    public Call getCourseList(BaseParam bean, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        Call<HttpResponse<List<CourseEntity>>> call = getApiService().getCourseList(reqParams(bean));
        call.enqueue(callBack);
        return call;
    }


    /**
     * 学生点名情况统计
     */
    public Call getStuStatisticsList(BaseParam bean, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        // Statistics per student; getClassStatisticsList below does the same per class.
        Call<HttpResponse<List<StuStatisticsEntity>>> call = getApiService().getStuStatistics(reqParams(bean));
        call.enqueue(callBack);
        return call;
    }


    /**
     * 班级点名情况统计
     */
    public Call getClassStatisticsList(BaseParam bean, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        Call<HttpResponse<List<ClassStatisticsEntity>>> call = getApiService().getClassStatistics(reqParams(bean));
        call.enqueue(callBack);
        return call;
    }


    private void onStart(ResponseRetrofitCallBack callback) {
        // A null callback skips only the start notification; the same null is still passed to
        // enqueue.
        if (callback != null) {
            callback.onStart();
        }
    }

    /**
     * 将请求参数转化为Json格式
     */
    public static String reqParams(Object object) {
        String info = "";
        // A null argument gives an empty string, which is then sent as the form field.
        if (object != null) {
            // A String is used as it is, so JSON built in advance is not wrapped in quotes as Gson
            // would wrap a string value.
            if (object instanceof String) {
                info = (String) object;
            } else {
                // Any other object goes through Gson's default serialization: an object with a
                // field id of 5 becomes {"id":5}, and null fields are left out.
                Gson gson = new Gson();
                info = gson.toJson(object);
            }
        }
        return info;
    }

}

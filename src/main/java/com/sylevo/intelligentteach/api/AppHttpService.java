package com.sylevo.intelligentteach.api;

import com.sylevo.intelligentteach.entity.DepartEntity;
import com.sylevo.intelligentteach.entity.DepartMemberEntity;
import com.sylevo.intelligentteach.entity.WeekTaskEntity;
import com.sylevo.intelligentteach.http.HttpResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * App-level requests: form POSTs with one field "param" holding the JSON from AppApi.reqParams.
 */
public interface AppHttpService {

    //修改密码
    @FormUrlEncoded
    @POST("auth/resetPwd")
    Call<HttpResponse<String>> resetPwd(@Field("param") String param);

    //意见反馈
    @FormUrlEncoded
    @POST("oa/feedback/add")
    Call<HttpResponse<Object>> addFeedback(@Field("param") String param);

    //通讯录部门
    @FormUrlEncoded
    @POST("basis/pub/listDepart")
    Call<HttpResponse<List<DepartEntity>>> getDepartList(@Field("param") String param);

    //部门人员
    @FormUrlEncoded
    @POST("basis/pub/listDepartMember")
    Call<HttpResponse<List<DepartMemberEntity>>> getDepartMemberList(@Field("param") String param);

    //一周日程
    @FormUrlEncoded
    @POST("oa/task/listWeek")
    Call<HttpResponse<List<WeekTaskEntity>>> getWeekTask(@Field("param") String param);
}

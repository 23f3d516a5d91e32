package com.sylevo.intelligentteach.emanage.api;

import com.sylevo.intelligentteach.bean.GradeBean;
import com.sylevo.intelligentteach.emanage.bean.DevicesBean;
import com.sylevo.intelligentteach.http.HttpResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 班牌管理
 */
public interface EmanageHttpService {

    //获取设备注册列表
    @FormUrlEncoded
    @POST("cardli/Intelligent/getDeviceList")
    Call<HttpResponse<DevicesBean>> getDeviceList(@Field("param") String param);

    //班牌注册
    @FormUrlEncoded
    @POST("cardli/Intelligent/registerDevice")
    Call<HttpResponse<String>> registerDevice(@Field("param") String param);

    //下发命令
    @FormUrlEncoded
    @POST("cardli/Intelligent/operationDevice")
    Call<HttpResponse<String>> sendCmdDevice(@Field("param") String param);

    //获取班级信息
    @FormUrlEncoded
    @POST("basis/pub/listGradeClazz")
    Call<HttpResponse<List<GradeBean>>> getGradeClassList(@Field("param") String param);

}

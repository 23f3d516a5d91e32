package com.sylevo.intelligentteach.salarycards.api;

import com.sylevo.intelligentteach.bean.BaseEntity;
import com.sylevo.intelligentteach.http.HttpResponse;
import com.sylevo.intelligentteach.salarycards.api.response.PwdBean;
import com.sylevo.intelligentteach.salarycards.api.response.SalaryBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 工资卡
 */

public interface SalaryCardsHttpService {

    /**
     * 获取工资密码
     */
    @POST("oa/salary/verifyPwd")
    @FormUrlEncoded
    Call<HttpResponse<PwdBean>> getSalaryPwd(@Field("param") String param);


    /**
     * 设置工资密码
     */
    @POST("oa/salary/resetPwd")
    @FormUrlEncoded
    Call<HttpResponse<BaseEntity>> setSalaryPwd(@Field("param") String param);


    /**
     * 获取工资单
     */
    @POST("oa/salary/oneMonthDetail")
    @FormUrlEncoded
    Call<HttpResponse<List<SalaryBean>>> getSalaryInfo(@Field("param") String param);

}

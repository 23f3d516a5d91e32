/*
 * Retrofit endpoint declarations for the moral-evaluation module. Most calls are form-encoded and
 * send one field named "param" that holds a string the caller has already built, usually JSON.
 * Each call returns a Call wrapping an HttpResponse whose payload type depends on the endpoint,
 * and the caller must enqueue or execute it. getclazz sends no fields, and uploadFile sends
 * multipart parts.
 */
package com.sylevo.intelligentteach.moralevaluation.api;

import com.sylevo.intelligentteach.http.HttpResponse;
import com.sylevo.intelligentteach.moralevaluation.bean.AddandSubtractionBean;
import com.sylevo.intelligentteach.moralevaluation.bean.ByBean;
import com.sylevo.intelligentteach.moralevaluation.bean.EventBean;
import com.sylevo.intelligentteach.moralevaluation.bean.FileBean;
import com.sylevo.intelligentteach.moralevaluation.bean.InquireStudentBean;
import com.sylevo.intelligentteach.moralevaluation.bean.QueryFilterBean;
import com.sylevo.intelligentteach.moralevaluation.bean.StudentBean;
import com.sylevo.intelligentteach.moralevaluation.bean.StudentImageBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface MoralecaluationService {

    @FormUrlEncoded
    @POST("zs/addDyScore")
    Call<HttpResponse<String>> getScore(@Field("param")String s);//设备上传 str

    @FormUrlEncoded
    @POST("zs/listEventByPower")
    Call<HttpResponse<List<ByBean>>> getByPower(@Field("param")String s);//得到权限的列表 str

    @FormUrlEncoded
    @POST("zs/listClazzByEventId")
    Call<HttpResponse<List<EventBean>>> getByEventId(@Field("param")String s);//根据动态得到班级  str

    @FormUrlEncoded
    @POST("zs/listItem")
    Call<HttpResponse<List<AddandSubtractionBean>>> getByAdd(@Field("param")String s);//添加学生加减score  str

    @FormUrlEncoded
    @POST("basis/pub/listStudent")
    Call<HttpResponse<List<StudentBean>>> getByStudent(@Field("param")String s);//根据班级返回student  str

    @FormUrlEncoded
    @POST("basis/pub//un/getHeadUrl")
    Call<HttpResponse<String>> getByAvatar(@Field("param")String s);//得到学生头像  str

    @FormUrlEncoded
    @POST("zs/listDyScoreFromMy")
    Call<HttpResponse<InquireStudentBean>> getByInquireStudent(@Field("param")String s);//得到查询间客数据  str


    @FormUrlEncoded
    @POST("file/listFile")
    Call<HttpResponse<List<StudentImageBean>>> getInquireImage(@Field("param")String s);//查询间学生录音返回的录音列表  str

    /**
     * This call is not form-encoded because it declares no fields, and Retrofit rejects a
     * form-encoded method that has no field, so the POST goes out without form parameters.
     */
    @POST("zs//listDyClazz")
    Call<HttpResponse<List<QueryFilterBean>>> getclazz();//得到班级表  str

    //上传文件
    @Multipart
    @POST("file/uploadFile")
    Call<HttpResponse<FileBean>> uploadFile(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

}

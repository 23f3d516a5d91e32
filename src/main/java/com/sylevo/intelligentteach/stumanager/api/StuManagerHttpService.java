/*
 * Declares the form-encoded POST endpoints used by StuManagerApi, with paths relative to the base
 * URL of the Retrofit instance that builds this interface. Every method sends a single form field
 * named "param" holding the JSON text that reqParams produced. The reply is wrapped in
 * HttpResponse, whose type argument sets how the payload is parsed, whether a list of beans, a
 * single bean or a plain String.
 */
package com.sylevo.intelligentteach.stumanager.api;

import com.sylevo.intelligentteach.bean.BaseEntity;
import com.sylevo.intelligentteach.http.HttpResponse;
import com.sylevo.intelligentteach.stumanager.bean.GroupCaseBean;
import com.sylevo.intelligentteach.stumanager.bean.GroupDetailBean;
import com.sylevo.intelligentteach.stumanager.bean.SeatCaseBean;
import com.sylevo.intelligentteach.stumanager.bean.SeatDetailBean;
import com.sylevo.intelligentteach.stumanager.bean.SelMemberBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StuManagerHttpService {
    @FormUrlEncoded
    @POST("basis/group/listSelUsers")
    Call<HttpResponse<SelMemberBean>> getSelMember(@Field("param") String map);

    @FormUrlEncoded
    @POST("basis/group/addUsers")
    Call<HttpResponse<String>> addGroupMember(@Field("param") String map);

    @FormUrlEncoded
    @POST("basis/group/delUsersByIds")
    Call<HttpResponse<String>> deleteGroupMember(@Field("param") String map);

    @FormUrlEncoded
    @POST("basis/group/listType")
    Call<HttpResponse<List<GroupCaseBean>>> getGroupList(@Field("param") String map);

    @FormUrlEncoded
    @POST("basis/group/listGroupUsers")
    Call<HttpResponse<List<GroupDetailBean>>> getGroupDetail(@Field("param") String map);

    @FormUrlEncoded
    @POST("createGroup")
    Call<HttpResponse<String>> createGroup(@Field("param") String map);

    //座位
    @FormUrlEncoded
    @POST("basis/seat/listSeat")
    Call<HttpResponse<List<SeatCaseBean>>> getSeatList(@Field("param") String map);


    @FormUrlEncoded
    @POST("basis/seat/listUsers")
    Call<HttpResponse<List<SeatDetailBean>>> getSeatDetail(@Field("param") String map);

    @FormUrlEncoded
    @POST("createSeat")
    Call<HttpResponse<BaseEntity>> createSeat(@Field("param") String map);

    @FormUrlEncoded
    @POST("basis/seat/listSeatUsers")
    Call<HttpResponse<List<SeatDetailBean>>> getSeatMember(@Field("param") String map);

    @FormUrlEncoded
    @POST("basis/seat/setUsers")
    Call<HttpResponse<String>> addSeatMember(@Field("param") String map);

    @FormUrlEncoded
    @POST("basis/seat/delUsersByIds")
    Call<HttpResponse<String>> deletetSeatMember(@Field("param") String map);

    @FormUrlEncoded
    @POST("classList")
    Call<HttpResponse<List<String>>> getClassList(@Field("param") String map);
}

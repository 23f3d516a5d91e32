package com.sylevo.intelligentteach.classname.api;

import com.sylevo.intelligentteach.bean.GradeBean;
import com.sylevo.intelligentteach.bean.SubjectBean;
import com.sylevo.intelligentteach.classname.entity.ClassStatisticsEntity;
import com.sylevo.intelligentteach.classname.entity.CourseEntity;
import com.sylevo.intelligentteach.classname.entity.RealCardEntity;
import com.sylevo.intelligentteach.classname.entity.RecordDetailEntity;
import com.sylevo.intelligentteach.classname.entity.RecordEntity;
import com.sylevo.intelligentteach.classname.entity.RecordSeatEntity;
import com.sylevo.intelligentteach.classname.entity.SeatCaseBean;
import com.sylevo.intelligentteach.classname.entity.SeatDetailBean;
import com.sylevo.intelligentteach.classname.entity.StuStatisticsEntity;
import com.sylevo.intelligentteach.http.HttpResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * desc   : 点名模块的请求接口
 */
public interface ClassNameHttpService {

    /**
     * 获取点名模块的实体卡列表
     */
    @FormUrlEncoded
    @POST("attend/card/list")
    Call<HttpResponse<List<RealCardEntity>>> getRealCardList(@Field("param")String param);

    /**
     * 获取历史记录
     */
    @FormUrlEncoded
    @POST("attend/record/list")
    Call<HttpResponse<List<RecordEntity>>> getRecordList(@Field("param")String param);


    /**
     * 获取人员历史记录
     */
    @FormUrlEncoded
    @POST("attend/record/people/detail")
    Call<HttpResponse<RecordDetailEntity>> getRecordMemberList(@Field("param")String param);


    /**
     * 获取座次历史记录
     */
    @FormUrlEncoded
    @POST("attend/record/seat/detail")
    Call<HttpResponse<RecordSeatEntity>> getRecordSeatList(@Field("param")String param);


    /**
     * 添加点名记录
     */
    @FormUrlEncoded
    @POST("attend/record/add")
    Call<HttpResponse<RecordEntity>> addRecord(@Field("param")String param);


    /**
     * 添加人员点名记录
     */
    @FormUrlEncoded
    @POST("attend/record/people/add")
    Call<HttpResponse<String>> addMemberRecord(@Field("param")String param);



    /**
     * 获取座次的信息
     */
    @FormUrlEncoded
    @POST("basis/seat/listSeat")
    Call<HttpResponse<List<SeatCaseBean>>> getSeatList(@Field("param")String param);


    /**
     * 获取座次人员列表的详细信息
     */
    @FormUrlEncoded
    @POST("basis/seat/listSeatUsers")
    Call<HttpResponse<List<SeatDetailBean>>> getSeatMemberList(@Field("param")String param);


    /**
     * 添加座次点名历史记录
     */
    @FormUrlEncoded
    @POST("attend/record/seat/add")
    Call<HttpResponse<String>> addSeatRecord(@Field("param")String param);


    /**
     * 获取年级数据列表
     */
    @FormUrlEncoded
    @POST("basis/pub/listGradeClazz")
    Call<HttpResponse<List<GradeBean>>> getGradeClass(@Field("param")String param);

    /**
     * 获取科目列表
     */
    @FormUrlEncoded
    @POST("basis/pub/listSubject")
    Call<HttpResponse<List<SubjectBean>>> getSubjectList(@Field("param")String param);


    /**
     * 获取课程列表
     */
    @FormUrlEncoded
    @POST("basis/pub/myCourse")
    Call<HttpResponse<List<CourseEntity>>> getCourseList(@Field("param")String param);


    /**
     * 获取学生点名情况统计
     */
    @FormUrlEncoded
    @POST("attend/report/stu")
    Call<HttpResponse<List<StuStatisticsEntity>>> getStuStatistics(@Field("param")String param);



    /**
     * 获取班级点名情况统计
     */
    @FormUrlEncoded
    @POST("attend/report/clazz")
    Call<HttpResponse<List<ClassStatisticsEntity>>> getClassStatistics(@Field("param")String param);




}

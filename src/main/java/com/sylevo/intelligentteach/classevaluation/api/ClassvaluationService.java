/*
 * Retrofit interface for the endpoints that ClassevaluationApi calls. Every method except
 * getByClass and uploadFile sends a form-encoded POST whose single field param holds the string
 * built by reqParams. Each response is wrapped in HttpResponse with a typed payload, mostly a list
 * of beans. The paths have no leading slash, so Retrofit resolves them against the base URL. They
 * are used exactly as written, double slashes included, so editing a path changes the URL the
 * server receives.
 */
package com.sylevo.intelligentteach.classevaluation.api;

import com.sylevo.intelligentteach.classevaluation.bean.ClassBean;
import com.sylevo.intelligentteach.classevaluation.bean.CourseBean;
import com.sylevo.intelligentteach.classevaluation.bean.FileBean;
import com.sylevo.intelligentteach.classevaluation.bean.GroupingBean;
import com.sylevo.intelligentteach.classevaluation.bean.GroupingStudentBean;
import com.sylevo.intelligentteach.classevaluation.bean.IndicatorBean;
import com.sylevo.intelligentteach.classevaluation.bean.InquireBean;
import com.sylevo.intelligentteach.classevaluation.bean.ScoreItemBean;
import com.sylevo.intelligentteach.classevaluation.bean.SeatBean;
import com.sylevo.intelligentteach.classevaluation.bean.SeatstudentBean;
import com.sylevo.intelligentteach.classevaluation.bean.StudentBean;
import com.sylevo.intelligentteach.classevaluation.bean.StudentImageBean;
import com.sylevo.intelligentteach.http.HttpResponse;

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

public interface ClassvaluationService {
    @FormUrlEncoded
    @POST("basis/pub/myCourse")
    Call<HttpResponse<List<CourseBean>>> getByCourse(@Field("param") String params);

    @FormUrlEncoded
    @POST("zs/listEventByCourse")
    Call<HttpResponse<List<IndicatorBean>>> getByIndicator(@Field("param") String params);

    @FormUrlEncoded
    @POST("zs//listItem")
    Call<HttpResponse<List<ScoreItemBean>>> getScoreitem(@Field("param") String params);

    @FormUrlEncoded
    @POST("basis//seat/listSeatByCourse")
    Call<HttpResponse<List<SeatBean>>> getSeat(@Field("param") String params);

    @FormUrlEncoded
    @POST("basis//seat/listUsers")
    Call<HttpResponse<List<SeatstudentBean>>> getSeatStudent(@Field("param") String params);

    @FormUrlEncoded
    @POST("basis//group/listTypeByCourse")
    Call<HttpResponse<List<GroupingBean>>> getGrouping(@Field("param") String params);

    @FormUrlEncoded
    @POST("basis//group/listGroupUsers")
    Call<HttpResponse<List<GroupingStudentBean>>> getGroupingStudent(@Field("param") String params);

    @FormUrlEncoded
    @POST("zs//listStudentByCourseId")
    Call<HttpResponse<List<StudentBean>>> getByStudent(@Field("param") String params);

    /**
     * The payload is a single String rather than a list of beans.
     */
    @FormUrlEncoded
    @POST("basis//pub/un/getHeadUrl")
    Call<HttpResponse<String>> getByAvator(@Field("param") String params);

    /**
     * Despite the name, this posts to addClazzScores and receives only a String payload back.
     */
    @FormUrlEncoded
    @POST("zs//addClazzScores")
    Call<HttpResponse<String>> getScore(@Field("param") String params);

    /**
     * This returns one InquireBean, whose own list holds the entries that ClassSelectAdapter
     * reads.
     */
    @FormUrlEncoded
    @POST("zs//listClazzScoreFromMy")
    Call<HttpResponse<InquireBean>> getByInquire(@Field("param") String params);

    @POST("basis//pub/listMyTeaClazz")
    Call<HttpResponse<List<ClassBean>>> getByClass();

    @FormUrlEncoded
    @POST("file/listFile")
    Call<HttpResponse<List<StudentImageBean>>> getInquireImage(@Field("param") String params);

    /**
     * Multipart request: the PartMap supplies text parts such as param, and the Part supplies the
     * file, with its form name and file name already set by the caller.
     */
    @Multipart
    @POST("file/uploadFile")
    Call<HttpResponse<FileBean>> uploadFile(@PartMap Map<String, RequestBody> params,@Part MultipartBody.Part file);
}

/*
 * Declares the Retrofit contract for the office module's server calls: the school calendar and
 * pending-work counts, car, venue and repair applications with their approvals, course tables,
 * news, notices and messages, file transfer and avatar lookup. Retrofit builds the implementation
 * from the annotations, and each method only creates a Call: no request goes out until the caller
 * runs execute or enqueue, and a Call runs once unless it is cloned. Most methods POST one form
 * field named "param" holding a string the caller prepares, and the reply is decoded into
 * HttpResponse around the declared entity type. Relative paths resolve against the base URL of the
 * Retrofit instance that creates this service. uploadFile instead sends a multipart body of named
 * text parts plus one file part. downloadFile issues a GET to the full URL it is given and, being
 * streamed, hands back the raw ResponseBody without buffering it, so the caller must read and
 * close it.
 */
package com.sylevo.intelligentteach.oaoffice.api;

import com.sylevo.intelligentteach.http.HttpResponse;
import com.sylevo.intelligentteach.oaoffice.entity.ApproverEntity;
import com.sylevo.intelligentteach.oaoffice.entity.CarApplyEntity;
import com.sylevo.intelligentteach.oaoffice.entity.CarApplyListEntity;
import com.sylevo.intelligentteach.oaoffice.entity.CarListEntity;
import com.sylevo.intelligentteach.oaoffice.entity.CodeEntity;
import com.sylevo.intelligentteach.oaoffice.entity.ComplexCourseTableEntity;
import com.sylevo.intelligentteach.oaoffice.entity.DepartAssetEntity;
import com.sylevo.intelligentteach.oaoffice.entity.DriverListBean;
import com.sylevo.intelligentteach.oaoffice.entity.FileBean;
import com.sylevo.intelligentteach.oaoffice.entity.FileEntity;
import com.sylevo.intelligentteach.oaoffice.entity.GeneralDepartEntity;
import com.sylevo.intelligentteach.oaoffice.entity.GradeEntity;
import com.sylevo.intelligentteach.oaoffice.entity.MessageEntity;
import com.sylevo.intelligentteach.oaoffice.entity.MessageListEntity;
import com.sylevo.intelligentteach.oaoffice.entity.MessageReadCountEntity;
import com.sylevo.intelligentteach.oaoffice.entity.MyCourseEntity;
import com.sylevo.intelligentteach.oaoffice.entity.NotificationListEntity;
import com.sylevo.intelligentteach.oaoffice.entity.RepairApplyEntity;
import com.sylevo.intelligentteach.oaoffice.entity.RepairApplyListEntity;
import com.sylevo.intelligentteach.oaoffice.entity.RepairTypeEntity;
import com.sylevo.intelligentteach.oaoffice.entity.SchCalenderEntity;
import com.sylevo.intelligentteach.oaoffice.entity.SubjectEntity;
import com.sylevo.intelligentteach.oaoffice.entity.VenueApplyListEntity;
import com.sylevo.intelligentteach.oaoffice.entity.VenueApprovalEntity;
import com.sylevo.intelligentteach.oaoffice.entity.VenueApprovalListEntity;
import com.sylevo.intelligentteach.oaoffice.entity.VenueDetailEntity;
import com.sylevo.intelligentteach.oaoffice.entity.VenueEntity;
import com.sylevo.intelligentteach.oaoffice.entity.WeekEntity;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Several methods share a server path, so what the client decodes depends on the method chosen and
 * not on the path. For example, oa/dic/listByCode yields RepairTypeEntity items through
 * getRepairTypeList and CodeEntity items through getListByCode. Likewise oa/msg/receive/del is
 * declared twice (noticeReceiveDelete, delMessage), and so is oa/repair/applySave (repairApply,
 * repairApplySave), each pair with matching types. Editing the path or result type on one twin
 * leaves the other unchanged. carApplySave and getMyApplyCarList are marked deprecated, while
 * listMyApplyCarList returns the same CarApplyListEntity type from oa/car/listMyApply.
 */
@SuppressWarnings("unused")
public interface OAHttpService {


    /*######################首页################################*/
    //本周日历
    @FormUrlEncoded
    @POST("oa/cal/curr")
    Call<HttpResponse<SchCalenderEntity>> getCalSchool(@Field("param") String param);

    //本周日历图片
    @FormUrlEncoded
    @POST("file/listFile")
    Call<HttpResponse<List<FileEntity>>> getCalSchoolFile(@Field("param") String param);

    //未读信息数
    @FormUrlEncoded
    @POST("oa/msg/count")
    Call<HttpResponse<MessageReadCountEntity>> getMsgCount(@Field("param") String param);

    //学校代办数量/我的发起/我的待审
    @FormUrlEncoded
    @POST("oa/waitMyOptForPhone")
    Call<HttpResponse<VenueApprovalListEntity>> getWaitMyOptForPhone(@Field("param") String param);

    /*#####################代办审批#############################*/
    //车辆申请
    @FormUrlEncoded
    @POST("oa/car/listApply")
    Call<HttpResponse<CarApplyListEntity>> getApplyCarList(@Field("param") String param);

    //进入申请界面
    @FormUrlEncoded
    @POST("oa/car/listMyApply")
    Call<HttpResponse<CarApplyListEntity>> listMyApplyCarList(@Field("param") String param);

    //车辆申请审核
    @FormUrlEncoded
    @POST("oa/car/updateApply")
    Call<HttpResponse<CarApplyEntity>> updateCarApply(@Field("param") String param);

    //场地申请列表
    @FormUrlEncoded
    @POST("oa/venue/myApply")
    Call<HttpResponse<VenueApplyListEntity>> getMyApplyVenueList(@Field("param") String param);

    //场地申请
    @FormUrlEncoded
    @POST("oa/venue/apply")
    Call<HttpResponse<String>> venueApply(@Field("param") String param);

    //场地详情
    @FormUrlEncoded
    @POST("oa/venue/detailForPage")
    Call<HttpResponse<VenueDetailEntity>> getVenueDetail(@Field("param") String param);

    //场地撤销申请
    @FormUrlEncoded
    @POST("oa/venue/cancelApply")
    Call<HttpResponse<String>> venueApplyCancel(@Field("param") String param);

    //待办审批列表
    @FormUrlEncoded
    @POST("oa/waitMyOpt")
    Call<HttpResponse<List<VenueApprovalEntity>>> venueProcessList(@Field("param") String param);

    //审批操作
    @FormUrlEncoded
    @POST("oa/opt")
    Call<HttpResponse<Object>> venueApproval(@Field("param") String param);

    //维修申请列表
    @FormUrlEncoded
    @POST("oa/repair/applyList")
    Call<HttpResponse<RepairApplyListEntity>> getMyApplyRepairList(@Field("param") String param);

    //维修审批列表
    @FormUrlEncoded
    @POST("oa/repair/processList")
    Call<HttpResponse<RepairApplyListEntity>> repairProcessList(@Field("param") String param);

    //维修类型
    @FormUrlEncoded
    @POST("oa/dic/listByCode")
    Call<HttpResponse<List<RepairTypeEntity>>> getRepairTypeList(@Field("param") String param);

    //获取批准领导
    @FormUrlEncoded
    @POST("oa/repair/configUserList")
    Call<HttpResponse<List<ApproverEntity>>> getConfigUserList(@Field("param") String param);

    //报修审批状态
    @FormUrlEncoded
    @POST("oa/repair/processOpt")
    Call<HttpResponse<RepairApplyEntity>> repairProcessOpt(@Field("param") String param);

    //保存维修申请
    @FormUrlEncoded
    @POST("oa/repair/applySave")
    Call<HttpResponse<String>> repairApply(@Field("param") String param);

    //获取资产相关信息
    @FormUrlEncoded
    @POST("oa/repair/listDepartAsset1")
    Call<HttpResponse<List<DepartAssetEntity>>> getDepartAsset1List(@Field("param") String param);

    //楼栋编号
    @FormUrlEncoded
    @POST("oa/repair/listDepartAsset")
    Call<HttpResponse<List<DepartAssetEntity>>> getDepartAssetList(@Field("param") String param);

    @POST("basis/pub/listDepartLayer1")
    Call<HttpResponse<List<DepartAssetEntity>>> getDepartLayer1List();

    /*####################车辆申请#################*/
    //新增车辆申请
    @FormUrlEncoded
    @POST("oa/car/apply")
    Call<HttpResponse<String>> carAddApply(@Field("param") String param);

    //列出车辆
    @FormUrlEncoded
    @POST("oa/car/listCar")
    Call<HttpResponse<CarListEntity>> listCar(@Field("param") String param);

    //列出司机
    @FormUrlEncoded
    @POST("oa/car/listDriver")
    Call<HttpResponse<DriverListBean>> listDriver(@Field("param") String param);

    //申请撤销
    @FormUrlEncoded
    @POST("oa/car/apply/cancel")
    Call<HttpResponse<String>> carApplyCancel(@Field("param") String param);

    //判断是否为司机
    @POST("oa/car/isDriver")
    Call<HttpResponse<Boolean>> isDriver();



    /*######################课表################################*/
    //整合全校课表
    @FormUrlEncoded
    @POST("basis/pub/listCourse")
    Call<HttpResponse<List<ComplexCourseTableEntity>>> getComplexCourseTable(@Field("param") String param);

    //获取周
    @FormUrlEncoded
    @POST("basis/pub/getWeeks")
    Call<HttpResponse<List<WeekEntity>>> getWeeks(@Field("param") String param);

    //我的课表
    @FormUrlEncoded
    @POST("basis/pub/myCourse")
    Call<HttpResponse<List<MyCourseEntity>>> getMyCourseTable(@Field("param") String param);

    //获取科目
    @FormUrlEncoded
    @POST("basis/pub/listSubject")
    Call<HttpResponse<List<SubjectEntity>>> getSubjectList(@Field("param") String param);

    //科目选择班级
    @FormUrlEncoded
    @POST("basis/pub/listGradeClazz")
    Call<HttpResponse<List<GradeEntity>>> getGradeClazzList(@Field("param") String param);

    //班级选择科目
    @FormUrlEncoded
    @POST("basis/pub/listGradeSubject")
    Call<HttpResponse<List<GradeEntity>>> getGradeSubjectList(@Field("param") String param);

    //年级组tree & 部门成员列表
    @FormUrlEncoded
    @POST("basis/pub/listDepartUsers")
    Call<HttpResponse<List<GeneralDepartEntity>>> getListDepartUsers(@Field("param") String param);

    //年级组tree & 部门成员列表-》按照code
    @FormUrlEncoded
    @POST("oa/dic/listByCode")
    Call<HttpResponse<List<CodeEntity>>> getListByCode(@Field("param") String param);

    //获取个人课表
    @FormUrlEncoded
    @POST("basis/pub/getCourseInfo")
    Call<HttpResponse<MyCourseEntity>> getCourseInfo(@Field("param") String param);


    /*######################信息################################*/

    //新闻列表
    @FormUrlEncoded
    @POST("oa/news/list")
    Call<HttpResponse<MessageListEntity>> getNewsList(@Field("param") String param);

    //公告列表
    @FormUrlEncoded
    @POST("oa/notice/list")
    Call<HttpResponse<MessageListEntity>> getNoticeList(@Field("param") String param);

    /*######################公告################################*/
    //通知公告--接收
    @FormUrlEncoded
    @POST("oa/msg/receive")
    Call<HttpResponse<MessageListEntity>> getMessageList(@Field("param") String param);

    //通知公告--接收删除
    @FormUrlEncoded
    @POST("oa/msg/receive/del")
    Call<HttpResponse<String>> noticeReceiveDelete(@Field("param") String param);

    //通知公告--发送
    @FormUrlEncoded
    @POST("oa/msg/sendAll")
    Call<HttpResponse<MessageListEntity>> getNotificationAllList(@Field("param") String param);

    //通知公告--通知公告信息删除
    @FormUrlEncoded
    @POST("oa/msg/receive/del")
    Call<HttpResponse<String>> delMessage(@Field("param") String param);

    //通知公告--发送删除
    @FormUrlEncoded
    @POST("oa/msg/send/del")
    Call<HttpResponse<String>> noticeSendDelete(@Field("param") String param);

    //有关自己的通知公告列表
    @FormUrlEncoded
    @POST("oa/news/msgList")
    Call<HttpResponse<NotificationListEntity>> getNotificationList(@Field("param") String param);

    //新增通知
    @FormUrlEncoded
    @POST("oa/msg/add")
    Call<HttpResponse<MessageEntity>> noticeAdd(@Field("param") String param);

    //发布
    @FormUrlEncoded
    @POST("oa/msg/publish")
    Call<HttpResponse<MessageEntity>> noticePublish(@Field("param") String param);

    //修改通知
    @FormUrlEncoded
    @POST("oa/msg/update")
    Call<HttpResponse<MessageEntity>> noticeEdit(@Field("param") String param);

    //取消发布
    @FormUrlEncoded
    @POST("oa/msg/cancel")
    Call<HttpResponse<MessageEntity>> noticeCancelPublish(@Field("param") String param);

    //公告新增公告
    @FormUrlEncoded
    @POST("oa/notice/add")
    Call<HttpResponse<MessageEntity>> announceAdd(@Field("param") String param);

    //公告修改
    @FormUrlEncoded
    @POST("oa/notice/update")
    Call<HttpResponse<MessageEntity>> announceEdit(@Field("param") String param);

    //公告删除
    @FormUrlEncoded
    @POST("oa/notice/del")
    Call<HttpResponse<String>> announceDelete(@Field("param") String param);

    //公告发布
    @FormUrlEncoded
    @POST("oa/notice/publish")
    Call<HttpResponse<String>> announcePublish(@Field("param") String param);

    //新闻新增
    @FormUrlEncoded
    @POST("oa/news/add")
    Call<HttpResponse<MessageEntity>> newsAdd(@Field("param") String param);

    //新闻删除
    @FormUrlEncoded
    @POST("oa/news/del")
    Call<HttpResponse<String>> newsDelete(@Field("param") String param);

    //新闻发布
    @FormUrlEncoded
    @POST("oa/news/publish")
    Call<HttpResponse<String>> newsPublish(@Field("param") String param);

    //新闻修改
    @FormUrlEncoded
    @POST("oa/news/update")
    Call<HttpResponse<MessageEntity>> newsEdit(@Field("param") String param);

    //取消申请
    @FormUrlEncoded
    @POST("oa/repair/updateApply")
    Call<HttpResponse<RepairApplyEntity>> repairApplyCancel(@Field("param") String param);

    //临时保存报修申请
    @FormUrlEncoded
    @POST("oa/repair/applySave")
    Call<HttpResponse<String>> repairApplySave(@Field("param") String param);

    //临时保存车辆申请
    @Deprecated
    @FormUrlEncoded
    @POST("oa/car/apply/save")
    Call<HttpResponse<String>> carApplySave(@Field("param") String param);

    //列出我的申请
    @Deprecated
    @FormUrlEncoded
    @POST("oa/car/apply/page")
    Call<HttpResponse<CarApplyListEntity>> getMyApplyCarList(@Field("param") String param);

    /**
     * The body is empty, so the server receives no filter from the client. The result is decoded
     * straight into a list of VenueEntity rather than into a list-holding entity such as the
     * VenueApplyListEntity that getMyApplyVenueList returns.
     */
    @POST("oa/venue/listAll")
    Call<HttpResponse<List<VenueEntity>>> getVenueList();

    /*######################上传################################*/
    //上传文件
    @Multipart
    @POST("file/uploadFile")
    Call<HttpResponse<FileBean>> uploadFile(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part file);


    /*######################下载################################*/
    //下载文件
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);


    /*######################通用工具类################################*/
    //获取用户头像
    @FormUrlEncoded
    @POST("basis/pub/un/getHeadUrl")
    Call<HttpResponse<String>> getHeadUrl(@Field("param") String param);

}

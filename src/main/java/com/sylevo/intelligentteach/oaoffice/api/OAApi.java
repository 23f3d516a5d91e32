/*
 * Client-side entry point for the office module's server calls. Each public method takes a
 * parameter object, an id or prebuilt JSON, and turns it into the request body string through
 * reqParams. It hands that string to the matching method of the lazily created OAHttpService and
 * enqueues the resulting call with the caller's callback, so the response arrives asynchronously.
 * Before enqueuing, most methods notify the callback through its onStart hook, either through the
 * null-tolerant private helper or directly. One process-wide instance, reached through
 * getInstance, holds the service reference that every request method shares. File upload builds a
 * multipart request instead of a JSON string, and file download skips the start notification.
 */
package com.sylevo.intelligentteach.oaoffice.api;

import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.callback.ResponseRetrofitFileCallback;
import com.sylevo.intelligentteach.http.Api;
import com.sylevo.intelligentteach.http.BaseParam;
import com.sylevo.intelligentteach.http.HttpUtils;
import com.sylevo.intelligentteach.oaoffice.param.AnnouncePublisParam;
import com.sylevo.intelligentteach.oaoffice.param.CarApplyParam;
import com.sylevo.intelligentteach.oaoffice.param.CarApprovalParam;
import com.sylevo.intelligentteach.oaoffice.param.CarUpdateApplyParam;
import com.sylevo.intelligentteach.oaoffice.param.DeleteMsgParam;
import com.sylevo.intelligentteach.oaoffice.param.GetCarListParam;
import com.sylevo.intelligentteach.oaoffice.param.GetComplexCourseTableParam;
import com.sylevo.intelligentteach.oaoffice.param.GetCourseInfoParam;
import com.sylevo.intelligentteach.oaoffice.param.GetDepartAssetParam;
import com.sylevo.intelligentteach.oaoffice.param.GetDriverListParam;
import com.sylevo.intelligentteach.oaoffice.param.GetMessageListParam;
import com.sylevo.intelligentteach.oaoffice.param.GetMessageNoticeListParam;
import com.sylevo.intelligentteach.oaoffice.param.GetMyCourseParam;
import com.sylevo.intelligentteach.oaoffice.param.GetNoticeListParam;
import com.sylevo.intelligentteach.oaoffice.param.GetNotificationListParam;
import com.sylevo.intelligentteach.oaoffice.param.GetWeeksParam;
import com.sylevo.intelligentteach.oaoffice.param.MyCarApplyParam;
import com.sylevo.intelligentteach.oaoffice.param.MyRepairApplyParam;
import com.sylevo.intelligentteach.oaoffice.param.MyRepairApprovalParam;
import com.sylevo.intelligentteach.oaoffice.param.MyVenueApplyParam;
import com.sylevo.intelligentteach.oaoffice.param.NewsPublisParam;
import com.sylevo.intelligentteach.oaoffice.param.NoticePublishParam;
import com.sylevo.intelligentteach.oaoffice.param.PublishNoticeParam;
import com.sylevo.intelligentteach.oaoffice.param.PublishParam;
import com.sylevo.intelligentteach.oaoffice.param.RepairApplyParam;
import com.sylevo.intelligentteach.oaoffice.param.RepairProcessOptParam;
import com.sylevo.intelligentteach.oaoffice.param.UPDateAnnounceParam;
import com.sylevo.intelligentteach.oaoffice.param.UPDateNewsParam;
import com.sylevo.intelligentteach.oaoffice.param.UPDateNoticeParam;
import com.sylevo.intelligentteach.oaoffice.param.UserParam;
import com.sylevo.intelligentteach.oaoffice.param.VenueApplyParam;
import com.sylevo.intelligentteach.oaoffice.param.VenueApprovalParam;
import com.sylevo.intelligentteach.utils.LogUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * OA请求类
 */

public class OAApi extends Api {


    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed instance, which double-checked locking depends on.
     */
    private static volatile OAApi mInstance;

    /**
     * Returns the single shared instance, creating it on first use.
     */
    public static OAApi getInstance() {

        // The first check runs without locking, so every call after creation returns at once
        // without synchronizing.
        if (mInstance == null) {
            synchronized (OAApi.class) {
                // Second check inside the lock: two threads may both have seen null above, but
                // only the first to enter constructs, and the second then returns that same
                // object.
                if (mInstance == null) {
                    mInstance = new OAApi();
                }
            }
        }
        return mInstance;
    }

    /**
     * Narrows the inherited service getter to OAHttpService so the methods here can reach the
     * office endpoints.
     */
    @Override
    public OAHttpService getApiService() {
        // Created on the first request and reused afterwards; the field comes from the parent
        // class, and the cast below assumes it holds an OAHttpService.
        if (mHttpService == null) {
            mHttpService = HttpUtils.getInstance().create(OAHttpService.class);
        }
        return (OAHttpService) mHttpService;
    }

    /**
     * Typical request shape used by most methods below: notify the callback that the request is
     * starting, serialize the parameter object to a JSON string, then enqueue the call so the
     * result is delivered to the same callback.
     */
    public void getHeadUrl(UserParam userParam, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().getHeadUrl(reqParams(userParam)).enqueue(callBack);
    }

    public void getWeeks(GetWeeksParam weeksParam, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().getWeeks(reqParams(weeksParam)).enqueue(callBack);
    }

    public void getMyCourseTable(GetMyCourseParam param, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().getMyCourseTable(reqParams(param)).enqueue(callBack);
    }

    public void getCourseInfo(GetCourseInfoParam param, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().getCourseInfo(reqParams(param)).enqueue(callBack);
    }

    /**
     * A String parameter passes through reqParams unchanged, so the caller supplies the final body
     * text itself.
     */
    public void getGradeClazzList(String param, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().getGradeClazzList(reqParams(param)).enqueue(callBack);
    }

    public void getSubjectList(String param, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().getSubjectList(reqParams(param)).enqueue(callBack);
    }

    public void getGradeSubjectList(String param, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().getGradeSubjectList(reqParams(param)).enqueue(callBack);
    }

    public void getComplexCourseTable(GetComplexCourseTableParam param, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().getComplexCourseTable(reqParams(param)).enqueue(callBack);
    }


    public void getNotificationList(GetNotificationListParam param, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().getNotificationList(reqParams(param)).enqueue(callBack);
    }


    public void getRepairTypeList(String param, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        // Unlike its neighbours, the argument goes to the service directly without reqParams, so a
        // null stays null instead of becoming an empty string.
        getApiService().getRepairTypeList(param).enqueue(callBack);
    }


    /**
     * Calls the service method getCalSchool, whose name differs from this public one.
     */
    public void getSchCalender(BaseParam param, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().getCalSchool(reqParams(param)).enqueue(callBack);
    }

    public void getSchCalenderFile(String[] ids, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        // Wraps the serialized id array in an object by string concatenation: ids {"a","b"} become
        // the Gson array ["a","b"], giving the body {"ids":["a","b"]}.
        getApiService().getCalSchoolFile("{\"ids\":" + reqParams(ids) + "}").enqueue(callBack);
    }


    public void getVenueList(ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().getVenueList().enqueue(callBack);
    }

    public void getVenueDetail(String id, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        // The id is handed to the service as is, not through reqParams.
        getApiService().getVenueDetail(id).enqueue(callBack);
    }

    public void venueApply(VenueApplyParam param, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().venueApply(reqParams(param)).enqueue(callBack);
    }

    public void getDepartAssetList(String id, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().getDepartAssetList(id).enqueue(callBack);
    }

    public void repairApply(RepairApplyParam param, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().repairApply(reqParams(param)).enqueue(callBack);
    }

    /**
     * Uploads one file as a multipart request for the repair module; onStart is called on the
     * callback directly, so both callBack and file must be non-null.
     */
    public void uploadFile(File file, ResponseRetrofitCallBack callBack) {
        callBack.onStart();

        // The whole file becomes the body of the part, typed as multipart/form-data.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        String filename = file.getName();

        // 上传文件名使用随机UUID并保留原扩展名
        int dotIndex = filename.lastIndexOf(".");
        // The suffix is everything from the last dot: photo.old.jpg keeps .jpg, a name with no dot
        // such as README gets an empty suffix, and a name whose only dot is its first character,
        // such as .env, keeps the whole name as suffix.
        String suffix = dotIndex >= 0 ? filename.substring(dotIndex) : "";
        // The part goes under the form field file with a random UUID plus that suffix as its
        // filename, so the original base name is not sent.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", UUID.randomUUID().toString() + suffix, requestBody);
        Map<String, RequestBody> params = new HashMap<>();
        // Fixed JSON tag sent next to the file as a plain-text part named param, labelling the
        // upload with the module oa_repair.
        String description = "{\"module\":\"oa_repair\"}";
        RequestBody desc = RequestBody.create(MediaType.parse("text/plain"), description);
        params.put("param", desc);
        getApiService().uploadFile(params, part).enqueue(callBack);
    }


    /**
     * From here through listDriver, onStart is called on the callback directly rather than through
     * the helper, so these methods need a non-null callback.
     */
    public void carApplySave(CarApplyParam param, ResponseRetrofitCallBack callBack) {
        callBack.onStart();
        getApiService().carApplySave(reqParams(param)).enqueue(callBack);
    }

    public void carAddApply(CarApplyParam param, ResponseRetrofitCallBack callBack) {
        callBack.onStart();
        getApiService().carAddApply(reqParams(param)).enqueue(callBack);
    }

    public void getMyApplyRepairList(MyRepairApplyParam param, ResponseRetrofitCallBack callBack) {
        callBack.onStart();
        getApiService().getMyApplyRepairList(reqParams(param)).enqueue(callBack);
    }

    public void getMyApplyVenueList(MyVenueApplyParam param, ResponseRetrofitCallBack callBack) {
        callBack.onStart();
        getApiService().getMyApplyVenueList(reqParams(param)).enqueue(callBack);
    }

    public void getApplyCarList(CarApprovalParam param, ResponseRetrofitCallBack callBack) {
        callBack.onStart();
        getApiService().getApplyCarList(reqParams(param)).enqueue(callBack);
    }

    public void isDriver(ResponseRetrofitCallBack callBack) {
        callBack.onStart();
        getApiService().isDriver().enqueue(callBack);
    }

    public void listMyApplyCarList(MyCarApplyParam param, ResponseRetrofitCallBack callBack) {
        callBack.onStart();
        getApiService().listMyApplyCarList(reqParams(param)).enqueue(callBack);
    }

    public void listCar(GetCarListParam param, ResponseRetrofitCallBack callBack) {
        callBack.onStart();
        getApiService().listCar(reqParams(param)).enqueue(callBack);
    }

    public void listDriver(GetDriverListParam param, ResponseRetrofitCallBack callBack) {
        callBack.onStart();
        getApiService().listDriver(reqParams(param)).enqueue(callBack);
    }

    /**
     * The callback is named backCall in this group but is used the same way as elsewhere.
     */
    public void getMessageList(GetMessageListParam param, ResponseRetrofitCallBack backCall) {
        onStart(backCall);
        getApiService().getMessageList(reqParams(param)).enqueue(backCall);
    }

    /**
     * Takes the same parameter type as getMessageList but sends it to a separate counting
     * endpoint.
     */
    public void getMsgCount(GetMessageListParam param, ResponseRetrofitCallBack backCall) {
        onStart(backCall);
        getApiService().getMsgCount(reqParams(param)).enqueue(backCall);
    }

    public void delMessage(String param, ResponseRetrofitCallBack backCall) {
        onStart(backCall);
        getApiService().delMessage(reqParams(param)).enqueue(backCall);
    }

    public void getNoticeList(GetNoticeListParam param, ResponseRetrofitCallBack callback) {
        onStart(callback);
        // reqParams is static, so qualifying it with the class name behaves the same as the
        // unqualified calls elsewhere.
        getApiService().getNoticeList(OAApi.reqParams(param)).enqueue(callback);
    }

    public void getNoticeAllList(GetMessageNoticeListParam param, ResponseRetrofitCallBack backCall) {
        onStart(backCall);
        // Forwards to the service method getNotificationAllList, whose name differs from this
        // public one.
        getApiService().getNotificationAllList(reqParams(param)).enqueue(backCall);
    }

    public void getByCode(BaseParam param, ResponseRetrofitCallBack backCall) {
        onStart(backCall);
        // Forwards to the service method getListByCode.
        getApiService().getListByCode(reqParams(param)).enqueue(backCall);
    }

    public void getNewsList(BaseParam param, ResponseRetrofitCallBack backCall) {
        onStart(backCall);
        getApiService().getNewsList(reqParams(param)).enqueue(backCall);
    }

    @Deprecated
    public void carApplyCancel(String id, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        // The id string passes through reqParams unchanged and is sent as the entire body; the two
        // cancel methods below do the same.
        getApiService().carApplyCancel(reqParams(id)).enqueue(callBack);
    }

    public void carApplyUpdate(CarUpdateApplyParam param, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().updateCarApply(reqParams(param)).enqueue(callBack);
    }

    public void venueApplyCancel(String id, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().venueApplyCancel(reqParams(id)).enqueue(callBack);
    }

    public void repairApplyCancel(String id, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().repairApplyCancel(reqParams(id)).enqueue(callBack);
    }

    //------------------------------审批相关------------------------
    public void getRepairProcessList(MyRepairApprovalParam param, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().repairProcessList(reqParams(param)).enqueue(callBack);
    }

    /**
     * Reuses MyVenueApplyParam, the parameter type of getMyApplyVenueList, but sends it to a
     * different endpoint.
     */
    public void getVenueProcessList(MyVenueApplyParam param, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().venueProcessList(reqParams(param)).enqueue(callBack);
    }

    /**
     * Expects a ready JSON string, which reqParams passes through untouched.
     */
    public void venueApproval(String json, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().venueApproval(reqParams(json)).enqueue(callBack);
    }

    public void repairProcessOpt(RepairProcessOptParam param, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().repairProcessOpt(reqParams(param)).enqueue(callBack);
    }

    public void getConfigUserList(String id, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        // The id goes to the service as given, without reqParams.
        getApiService().getConfigUserList(id).enqueue(callBack);
    }

    public void getDepartLayer1List(ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().getDepartLayer1List().enqueue(callBack);
    }

    public void getDepartAsset1List(GetDepartAssetParam param, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().getDepartAsset1List(reqParams(param)).enqueue(callBack);
    }

    public void getWaitMyOptForPhone(VenueApprovalParam param, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().getWaitMyOptForPhone(reqParams(param)).enqueue(callBack);
    }

    /**
     * No start notification is sent: the file callback is only enqueued, and the url is handed to
     * the service as given.
     */
    public void downloadFile(String url, ResponseRetrofitFileCallback callback) {
        getApiService().downloadFile(url).enqueue(callback);
    }

    /*-------------OA部分------*/

    /*
     *人员列表
     */
    public void getListDepartUsers(BaseParam param, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().getListDepartUsers(reqParams(param)).enqueue(callBack);
    }

    //新闻添加
    public void newsAdd(NewsPublisParam param,ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        // The parameter is serialized twice, once for the error-level log line and once for the
        // request body.
        LogUtil.e("新增新闻",reqParams(param));
        getApiService().newsAdd(reqParams(param)).enqueue(callBack);
    }

    //公告添加
    public void announceAdd(AnnouncePublisParam param,ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        LogUtil.e("新增公告",reqParams(param));
        getApiService().announceAdd(reqParams(param)).enqueue(callBack);
    }

    //通知添加
    public void noticeAdd(NoticePublishParam param,ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        LogUtil.e("新增通知",reqParams(param));
        getApiService().noticeAdd(reqParams(param)).enqueue(callBack);
    }

    //通知修改
    public void noticeUpdate(UPDateNoticeParam param,ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        // Unlike newsUpdate and announceUpdate, the notice edit body is not logged.
        getApiService().noticeEdit(reqParams(param)).enqueue(callBack);
    }

    //新闻修改
    public void newsUpdate(UPDateNewsParam param,ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        LogUtil.e("新闻修改请求参数",reqParams(param));
        getApiService().newsEdit(reqParams(param)).enqueue(callBack);
    }

    //公告修改
    public void announceUpdate(UPDateAnnounceParam param,ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        LogUtil.e("公告修改请求参数",reqParams(param));
        getApiService().announceEdit(reqParams(param)).enqueue(callBack);
    }

    //发布通知
    public void noticePublish(PublishNoticeParam param, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        // Publishing a notice and cancelling that publication both take PublishNoticeParam and
        // differ only in the endpoint called.
        getApiService().noticePublish(reqParams(param)).enqueue(callBack);
    }
    //发布通知撤销
    public void noticeCancelPublish(PublishNoticeParam param, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().noticeCancelPublish(reqParams(param)).enqueue(callBack);
    }

    //发布新闻
    public void newsPublish(PublishParam param, ResponseRetrofitCallBack callBack) {
        // News and announcements share PublishParam for publishing and differ only in the
        // endpoint.
        onStart(callBack);
        getApiService().newsPublish(reqParams(param)).enqueue(callBack);
    }

    //发布公告
    public void announcePublish(PublishParam param, ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().announcePublish(reqParams(param)).enqueue(callBack);
    }

    //删除已发通知
    public void noticeSendDelete(DeleteMsgParam param,ResponseRetrofitCallBack callBack) {
        // The four delete methods all take DeleteMsgParam and differ only in the endpoint that
        // receives it: sent notices, received notices, news or announcements.
        onStart(callBack);
        getApiService().noticeSendDelete(reqParams(param)).enqueue(callBack);
    }

    //删除已收通知
    public void noticeReceiveDelete(DeleteMsgParam param,ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().noticeReceiveDelete(reqParams(param)).enqueue(callBack);
    }

    //删除新闻
    public void newsDelete(DeleteMsgParam param,ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().newsDelete(reqParams(param)).enqueue(callBack);
    }

    //删除公告
    public void announceDelete(DeleteMsgParam param,ResponseRetrofitCallBack callBack) {
        onStart(callBack);
        getApiService().announceDelete(reqParams(param)).enqueue(callBack);
    }

    /**
     * Null-tolerant start notification: a null callback is skipped here, though each caller still
     * passes that same callback to enqueue afterwards.
     */
    private void onStart(ResponseRetrofitCallBack backCall) {
        if (backCall != null) {
            backCall.onStart();
        }
    }

    /**
     * Converts any request argument into the body string. A String is returned unchanged, so
     * prebuilt JSON or a bare id is sent verbatim, and null becomes an empty string. Anything else
     * is serialized by a new Gson instance with default settings, which leave out null fields; an
     * object with id = "7" and page = 1 becomes {"id":"7","page":1}.
     */
    public static String reqParams(Object params) {
        if (params != null) {
            if (params instanceof String) {
                return (String) params;
            } else {
                return new Gson().toJson(params);
            }
        } else {
            return "";
        }
    }


}

/*
 * Retrofit declaration of the library endpoints that PubLibraryApi wraps. Folder listings return a
 * raw JsonArray for the caller to merge, and PubLibraryApi copies the two @Streaming ResponseBody
 * downloads to disk. The remaining calls are converted into HttpResponse or DownloadEntity beans.
 */
package com.sylevo.intelligentteach.reslibrary.api;

import com.sylevo.intelligentteach.http.HttpResponse;
import com.sylevo.intelligentteach.reslibrary.bean.DownloadEntity;
import com.google.gson.JsonArray;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface PubLibraryHttpService {
    /**
     * The only POST and the only Call-returning method: the value goes in a form-encoded field
     * named param, and whoever uses the Call must execute or enqueue it.
     */
    @POST("/lib/rootFolder.htm")
    @FormUrlEncoded
    Call<HttpResponse<String>> rootFolderPost(@Field("param") String param);

    @GET("/zyk/lib/rootFolder.htm")
    Observable<JsonArray> rootFolder(@Query("userName") String param);

    @GET("/zyk/un/preDownloadMany.htm")
    @Streaming
    Observable<DownloadEntity> downloadMany(@Query("userName") String param, @Query("folderIds") String folderIds,
                                            @Query("fileIds") String fileIds);

    @GET("/zyk/clearNoPathFile.htm")
    Observable<HttpResponse<String>> clearNoPathFile(@Query("userName") String param, @Query("id") int id);

    @GET("/zyk/delFolder.htm")
    Observable<HttpResponse<String>> delFolder(@Query("userName") String param, @Query("idArr") String idArr);

    /**
     * Paths without a leading slash are resolved by Retrofit relative to the base URL's path,
     * while slashed ones resolve from the host root; the two agree only when the base URL has no
     * path segment.
     */
    @GET("zyk/lib/subfolders.htm")
    Observable<JsonArray> subfolders(@Query("userName") String param, @Query("parentId") int id);

    @GET("/zyk/lib/expandFolder.htm")
    Observable<JsonArray> expandFolder(@Query("userName") String userName, @Query("id") int id);

    @GET("/zyk/recycle.htm")
    Observable<HttpResponse<String>> recycle(@Query("userName") String userName, @Query("folderIds") String folderIds, @Query("fileIds") String fileIds);

    /**
     * The id query value carries the deptCode that PubLibraryApi.createFolder passes in.
     */
    @GET("/zyk/createFolder.htm")
    Observable<HttpResponse<String>> createFolder(@Query("userName") String userName, @Query("id") String deptCode, @Query("name") String name);

    @GET("zyk/copy.htm")
    Observable<HttpResponse<String>> copy(@Query("userName") String userName, @Query("folderId") String folderId,
                                          @Query("folderIds") String folderIds, @Query("fileIds") String fileIds);

    @GET("zyk/move.htm")
    Observable<HttpResponse<String>> move(@Query("userName") String userName, @Query("folderIds") String folderIds);

    @GET("zyk/move/to.htm")
    Observable<HttpResponse<String>> move(@Query("userName") String userName, @Query("folderId") String folderId,
                                          @Query("folderIds") String folderIds, @Query("fileIds") String fileIds);

    @GET("zyk/upload.htm")
    Observable<HttpResponse<String>> upload(@Query("userName") String userName, @Query("folderId") String folderId);

    @GET("/zyk/downloadOne.htm")
    @Streaming
    Observable<ResponseBody> downloadOne(@Query("userName") String userName, @Query("id") int id);

    @GET("/zyk/un/downloadMany.htm")
    @Streaming
    Observable<ResponseBody> downloadMany(@Query("userName") String userName, @Query("zipName") String zipName);
}

/*
 * Retrofit declaration of the personal-library GET endpoints that NetLibraryApi wraps. Endpoints
 * whose body is a JSON array return a raw JsonArray so the wrapper can merge or map the elements
 * itself; the rest are converted straight into beans, Boolean, String or Integer.
 */
package com.sylevo.intelligentteach.reslibrary.api;

import com.sylevo.intelligentteach.http.HttpResponse;
import com.sylevo.intelligentteach.reslibrary.bean.InboxEntity;
import com.sylevo.intelligentteach.reslibrary.bean.MenuEntity;
import com.sylevo.intelligentteach.reslibrary.bean.NetLibSpaceEntity;
import com.sylevo.intelligentteach.reslibrary.bean.ShareEntity;
import com.sylevo.intelligentteach.reslibrary.bean.UserEntity;
import com.google.gson.JsonArray;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NetLibraryHttpService {

    /**
     * param is the output of NetLibraryApi.reqParams, so it is an empty string when no nickname
     * was given.
     */
    @GET("/zyk/rootFolder.htm")
    Observable<JsonArray> selfRootFolder(@Query("userName") String param);

    @GET("/zyk/expandFolder.htm")
    Observable<JsonArray> selfExpandFolder(@Query("userName") String param, @Query("id") int id);

    /**
     * The folder goes out as parentId here but as id in selfExpandFolder; the caller merges both
     * bodies into a LibraryList.
     */
    @GET("/zyk/disk/subfolders.htm")
    Observable<JsonArray> subfolders(@Query("userName") String param, @Query("parentId") int id);

    @GET("/zyk/menu.htm")
    Observable<MenuEntity> menu(@Query("userName") String param);

    @GET("/zyk/currUser.htm")
    Observable<UserEntity> currUser(@Query("userName") String param);

    @GET("/zyk/isAdmin.htm")
    Observable<Boolean> isAdmin(@Query("userName") String param);

    @GET("/zyk/viewSpace.htm")
    Observable<NetLibSpaceEntity> viewSpace(@Query("userName") String param);

    @GET("/zyk/get/fileSize.htm")
    Observable<String> fileSize(@Query("userName") String param);

    /**
     * Both id lists are plain strings passed as given; NetLibraryApi.toCopy maps the reply array
     * to PathEntity beans.
     */
    @GET("/zyk/toCopy.htm")
    Observable<JsonArray> toCopy(@Query("userName") String userName, @Query("folderIds") String folderIds,
                                 @Query("fileIds") String fileIds);

    @GET("/zyk/share.htm")
    Observable<ShareEntity> share(@Query("userName") String userName, @Query("folderIds") String folderIds,
                                 @Query("fileIds") String fileIds);

    @GET("/zyk/getDepartmentTree.htm")
    Observable<JsonArray> getDepartmentTree(@Query("userName") String userName, @Query("folderId") String folderId);

    /**
     * userIds is an int, so only one user id fits in a request.
     */
    @GET("/zyk/share/to/users.htm")
    Observable<HttpResponse<String>> shareToUsers(@Query("userName") String userName, @Query("userIds") int userIds,
                                                  @Query("shareId") int shareId);

    @GET("/zyk/inbox.htm")
    Observable<InboxEntity> inbox(@Query("userName") String userName, @Query("folderId") int folderId);

    /**
     * Here userIds is a String; NetLibraryApi.reviceToUsers fills it with its shareIds argument.
     */
    @GET("/zyk/revice/to/users.htm")
    Observable<HttpResponse<String>> reviceToUsers(@Query("userName") String userName, @Query("userIds") String userIds,
                                                   @Query("inboxId") int inboxId);

    /**
     * The rename reply is read as a bare Integer body.
     */
    @GET("/zyk/renameFolder.htm")
    Observable<Integer> renameFolder(@Query("userName") String userName, @Query("id") int folderId, @Query("name") String newName);
}

/*
 * Declares Retrofit GET endpoints for searching shares, deleting a share, listing, restoring and
 * purging recycle-bin entries, and searching received shares. Every method sends the user name as
 * the userName query value and returns an RxJava Observable of the parsed body.
 */
package com.sylevo.intelligentteach.reslibrary.api;

import com.sylevo.intelligentteach.http.HttpResponse;
import com.sylevo.intelligentteach.reslibrary.bean.ShareListEntity;
import com.google.gson.JsonArray;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MyHttpService {
    @GET("/zyk/share/search.htm")
    Observable<ShareListEntity> search(@Query("userName") String userName, @Query("searchStr") String searchStr);

    @GET("/zyk/share/del.htm")
    Observable<HttpResponse<String>> del(@Query("userName") String userName, @Query("id") String id);

    //个人
    @GET("/zyk/listRecycle.htm")
    Observable<JsonArray> listRecycle(@Query("userName") String userName, @Query("page") int page);

    //机构
    @GET("/zyk/lib/listRecycle.htm")
    Observable<JsonArray> listRecycle(@Query("userName") String userName, @Query("page") String organUserName);

    /**
     * reback and delRecycle send the whole ids string as one query value, so the caller must
     * already have combined several ids into it.
     */
    @GET("/zyk/reback.htm")
    Observable<HttpResponse<String>> reback(@Query("userName") String userName, @Query("ids") String ids);

    @GET("/zyk/delRecycle.htm")
    Observable<HttpResponse<String>> delRecycle(@Query("userName") String userName, @Query("ids") String ids);

    @GET("/zyk/share/search/recive.htm")
    Observable<ShareListEntity> recive(@Query("userName") String userName, @Query("searchStr") String searchStr);
}

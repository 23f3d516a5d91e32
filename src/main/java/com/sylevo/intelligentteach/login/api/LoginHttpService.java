/*
 * Declares the Retrofit endpoints for login, user info, third-party login, service phone, bind and
 * unbind. Every method posts a form-encoded body. All but getCertifyInfo carry a single field
 * named param that holds a string built by the caller.
 */
package com.sylevo.intelligentteach.login.api;

import com.sylevo.intelligentteach.bean.BaseEntity;
import com.sylevo.intelligentteach.http.HttpResponse;
import com.sylevo.intelligentteach.login.TokenBean;
import com.sylevo.intelligentteach.login.UserInfoBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginHttpService {
    @FormUrlEncoded
    @POST("auth/token/cas")
    Call<HttpResponse<TokenBean>> getLoginInfo(@Field("param") String json);

    @FormUrlEncoded
    @POST("auth/userInfo")
    Call<HttpResponse<UserInfoBean>> getUserInfo(@Field("param") String token);

    /**
     * Retrofit uses this absolute URL in place of the base URL that the other, relative paths
     * resolve against. The response body is parsed as a nested HttpResponse.
     */
    @FormUrlEncoded
    @POST("https://uc.example/syslogin/thirdSysLogin")
    Call<HttpResponse<HttpResponse>> getCertifyInfo(@Field("account") String token,
                                                    @Field("password") String pwd,
                                                    @Field("usersystem") String system);

    @FormUrlEncoded
    @POST("thirdlogin")
    Call<HttpResponse<BaseEntity>> getThirdLoginInfo(@Field("param") String json);


    @FormUrlEncoded
    @POST("servicephone")
    Call<HttpResponse<BaseEntity>> getServicePhone(@Field("param") String json);



    @FormUrlEncoded
    @POST("bind")
    Call<HttpResponse<BaseEntity>> getBindInfo(@Field("param") String json);



    @FormUrlEncoded
    @POST("unbind")
    Call<HttpResponse<BaseEntity>> unBindInfo(@Field("param") String json);

}

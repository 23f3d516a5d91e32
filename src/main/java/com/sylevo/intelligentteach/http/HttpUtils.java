package com.sylevo.intelligentteach.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sylevo.intelligentteach.config.NetConfig;
import com.sylevo.intelligentteach.preference.SPConfig;
import com.sylevo.intelligentteach.preference.SPUtils;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the school server. Services are built against DEFAULT_BASE_URL; each request
 * is moved onto the server currently stored in SP base_url, so a new server setting takes effect
 * without rebuilding the services. The stored token goes with every request in the "token" header.
 */
public class HttpUtils {

    private static volatile HttpUtils mInstance;
    private final Retrofit retrofit;

    public static HttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (HttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new HttpUtils();
                }
            }
        }
        return mInstance;
    }

    private HttpUtils() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new ServerInterceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(NetConfig.DEFAULT_BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // callbacks update views: they run on the main thread
                .callbackExecutor(new Executor() {
                    private final Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    private static class ServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String baseUrl = SPUtils.getStr(SPConfig.BASE_URL, NetConfig.DEFAULT_BASE_URL);
            if (TextUtils.isEmpty(baseUrl)) {
                baseUrl = NetConfig.DEFAULT_BASE_URL;
            }
            if (!baseUrl.equals(NetConfig.BASE_URL)) {
                NetConfig.setBaseUrl(baseUrl);
            }
            Request.Builder builder = request.newBuilder();
            String url = request.url().toString();
            // Absolute addresses of other hosts (the login check) are left as they are.
            if (url.startsWith(NetConfig.DEFAULT_BASE_URL)) {
                builder.url(HttpUrl.get(baseUrl + url.substring(NetConfig.DEFAULT_BASE_URL.length())));
            }
            String token = SPUtils.getStr("token", "");
            if (!TextUtils.isEmpty(token)) {
                builder.header("token", token);
            }
            return chain.proceed(builder.build());
        }
    }
}

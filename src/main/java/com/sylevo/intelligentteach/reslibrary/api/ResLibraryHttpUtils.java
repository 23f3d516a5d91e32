/*
 * Builds one OkHttp client and one Retrofit, once, in the private constructor that getInstance
 * reaches; create hands out service proxies bound to them. ServerInterceptor reads the stored
 * server and token at each request, so a changed address or login applies to the next call without
 * rebuilding anything. The download listener is a static field read once per response. It
 * therefore applies to any response that arrives while it is set, not only downloads.
 */
package com.sylevo.intelligentteach.reslibrary.api;

import android.text.TextUtils;

import com.sylevo.intelligentteach.config.NetConfig;
import com.sylevo.intelligentteach.http.download.DownloadListener;
import com.sylevo.intelligentteach.preference.SPConfig;
import com.sylevo.intelligentteach.preference.SPUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the resource-library services, the same shape as http.HttpUtils. Their paths are
 * mostly absolute ("/zyk/..."), so every request to the default host is moved onto the scheme,
 * host and port of the server stored in SP base_url, keeping its path. The stored token goes with
 * every request. A download listener set here hears the progress of the next bodies read.
 */
public class ResLibraryHttpUtils {

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ResLibraryHttpUtils mInstance;
    /**
     * Shared by all requests; setting null stops the wrapping for responses that arrive
     * afterwards.
     */
    private static DownloadListener downloadListener;
    private final Retrofit retrofit;

    public static ResLibraryHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (ResLibraryHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new ResLibraryHttpUtils();
                }
            }
        }
        return mInstance;
    }

    public static void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Timeouts are 15 s to connect and 30 s per read or write. The default base URL only lets
     * Retrofit build URLs; the interceptor moves the host afterwards.
     */
    private ResLibraryHttpUtils() {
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
                .build();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    private static class ServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Read at every request. An empty stored value falls back to the default, and an
            // unparseable one makes server null, which leaves the URL as it is.
            String baseUrl = SPUtils.getStr(SPConfig.BASE_URL, NetConfig.DEFAULT_BASE_URL);
            HttpUrl server = HttpUrl.parse(TextUtils.isEmpty(baseUrl) ? NetConfig.DEFAULT_BASE_URL : baseUrl);
            Request.Builder builder = request.newBuilder();
            if (server != null && request.url().host().equals(HttpUrl.get(NetConfig.DEFAULT_BASE_URL).host())) {
                builder.url(request.url().newBuilder().scheme(server.scheme()).host(server.host())
                        .port(server.port()).build());
            }
            // The token is read fresh each time, and no header is sent when it is empty. header()
            // replaces any token header the service set itself.
            String token = SPUtils.getStr("token", "");
            if (!TextUtils.isEmpty(token)) {
                builder.header("token", token);
            }
            Response response = chain.proceed(builder.build());
            // Copied to a local once, so the null check and the wrap use the same listener even if
            // another thread changes the field in between.
            final DownloadListener listener = downloadListener;
            if (listener == null || response.body() == null) {
                return response;
            }
            // Only the body is swapped; status and headers are kept. Progress is reported on
            // whichever thread reads the body.
            return response.newBuilder().body(new ProgressBody(response.body(), listener)).build();
        }
    }

    /** Reports the share of the body read so far, in percent, to the listener. */
    private static class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final BufferedSource source;

        ProgressBody(final ResponseBody body, final DownloadListener listener) {
            this.body = body;
            // The buffer is built once, and source() must keep returning this same object, or
            // reads would skip the counting.
            this.source = Okio.buffer(new ForwardingSource(body.source()) {
                long read;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    // read returns -1 at end of stream; counting only positive results keeps the
                    // total from dropping.
                    read += n > 0 ? n : 0;
                    // Unknown length (-1) or an empty body reports nothing, which also avoids
                    // dividing by zero. Example: 2,500 of 10,000 bytes gives 2500*100/10000 = 25.
                    // The multiply is done in long before the int cast.
                    if (body.contentLength() > 0) {
                        listener.onProgress((int) (read * 100 / body.contentLength()));
                    }
                    return n;
                }
            });
        }

        @Override
        public okhttp3.MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            return source;
        }
    }
}

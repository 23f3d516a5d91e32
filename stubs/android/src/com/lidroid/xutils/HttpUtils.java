// Stand-in for xUtils 2 (com.lidroid.xutils): only the members this app calls, written from its callers.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** GETs url into the file at target on a background thread and reports on the main thread. */
    public void download(final String url, final String target, final RequestCallBack<File> callBack) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        // The transfer runs on a plain new thread, and nothing is handed back to cancel it, unlike
        // xUtils, whose download returns an HttpHandler for that.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(target);
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    final int code = conn.getResponseCode();
                    if (code < 200 || code >= 300) {
                        conn.disconnect();
                        fail(new HttpException(code, conn.getResponseMessage()));
                        return;
                    }
                    final long total = conn.getContentLength();
                    File parent = file.getParentFile();
                    if (parent != null) parent.mkdirs();
                    long current = 0;
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            current += n;
                            final long now = current;
                            MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onLoading(total, now, false);
                                }
                            });
                        }
                    } finally {
                        conn.disconnect();
                    }
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<>(file));
                        }
                    });
                } catch (Exception e) {
                    file.delete(); // no half-written file left to be taken for a finished one
                    fail(new HttpException(e));
                }
            }

            private void fail(final HttpException error) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(error, String.valueOf(error.getMessage()));
                    }
                });
            }
        }).start();
    }
}

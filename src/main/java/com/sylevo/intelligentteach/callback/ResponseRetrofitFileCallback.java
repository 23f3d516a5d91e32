/*
 * Adapts Retrofit's download callback to two abstract hooks: a success carrying a body goes to
 * onSuccess, and every other outcome goes to onFailure(String) with a short message.
 */
package com.sylevo.intelligentteach.callback;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for a file download: the body of a successful answer goes to onSuccess.
 */
public abstract class ResponseRetrofitFileCallback implements Callback<ResponseBody> {

    public abstract void onSuccess(ResponseBody body);

    public abstract void onFailure(String msg);

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A 2xx answer with a null body still counts as failure, so onSuccess never receives null.
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else {
            // The message carries the HTTP status, such as 404, or the 2xx code when the body was
            // missing.
            onFailure("下载失败(" + response.code() + ")");
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        onFailure("下载失败");
    }
}

/*
 * Retrofit callback that can show a loading dialog from onStart and dismisses it as each call
 * ends. onResponse sends the outcome to onSuccess or onFailure(String) according to the HTTP
 * status, a null body, the chosen type and the envelope's success flag. Transport errors become
 * messages through ExceptionHandle, and cancelled calls end silently.
 */
package com.sylevo.intelligentteach.callback;

import android.content.Context;

import com.sylevo.intelligentteach.http.HttpResponse;
import com.sylevo.intelligentteach.utils.ExceptionHandle;
import com.sylevo.intelligentteach.utils.ToastUtil;
import com.sylevo.intelligentteach.widget.CustomProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for requests answered with the HttpResponse envelope. A success envelope hands its data
 * to onSuccess; anything else reaches onFailure(String), which toasts the message.
 * type TYPE_WHOLE_RESPONSE hands the whole envelope to onSuccess whatever its code (the login check
 * reads the code itself).
 */
public abstract class ResponseRetrofitCallBack<T> implements Callback<HttpResponse<T>> {

    public static final int TYPE_DATA = 0;
    public static final int TYPE_WHOLE_RESPONSE = 1;

    protected Context context;
    private final boolean showLoading;
    private final int type;

    public ResponseRetrofitCallBack(Context context, boolean showLoading) {
        this(context, showLoading, TYPE_DATA);
    }

    public ResponseRetrofitCallBack(Context context, boolean showLoading, int type) {
        this.context = context;
        this.showLoading = showLoading;
        this.type = type;
    }

    /**
     * Runs before the request is sent.
     */
    public void onStart() {
        if (showLoading && context != null) {
            CustomProgressDialog.showLoading(context);
        }
    }

    public abstract void onSuccess(T t);

    public void onFailure(String msg) {
        if (context != null && msg != null) {
            ToastUtil.toastShort(context, msg);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(Call<HttpResponse<T>> call, Response<HttpResponse<T>> response) {
        // Dismisses first, so the dialog closes on every branch, even when onSuccess throws.
        finish();
        HttpResponse<T> body = response.body();
        if (!response.isSuccessful() || body == null) {
            // An HTTP 500 reply, for example, yields "服务器错误(500)".
            onFailure("服务器错误(" + response.code() + ")");
        } else if (type == TYPE_WHOLE_RESPONSE) {
            // Passes the envelope itself as T, so a callback of this type must declare T as the
            // HttpResponse type, or the cast fails where the value is used.
            onSuccess((T) body);
        } else if (body.isSuccess()) {
            onSuccess(body.getData());
        } else {
            // When the envelope has no message, the code is shown instead; code 401 gives
            // "请求失败(401)".
            onFailure(body.getMsg() != null ? body.getMsg() : "请求失败(" + body.getCode() + ")");
        }
    }

    @Override
    public void onFailure(Call<HttpResponse<T>> call, Throwable t) {
        finish();
        // A cancelled call still closes the dialog but reports nothing.
        if (call.isCanceled()) {
            return;
        }
        onFailure(ExceptionHandle.handleException(t).message);
    }

    private void finish() {
        // Dismisses only when this callback was set to show loading, which keeps it paired with
        // onStart.
        if (showLoading) {
            CustomProgressDialog.dismissLoading();
        }
    }
}

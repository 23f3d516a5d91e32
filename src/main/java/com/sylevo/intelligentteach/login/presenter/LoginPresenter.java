/*
 * Bridges the view layer and LoginApi. Each request method starts an asynchronous call and, on
 * success, hands the parsed body to the LoginPresenterImpl given at construction. Every anonymous
 * callback receives the stored context and the flag true. The onFailure overrides call no view
 * method themselves. The Call that LoginApi returns is discarded, so requests started here cannot
 * be cancelled from this class.
 */
package com.sylevo.intelligentteach.login.presenter;

import android.content.Context;

import com.sylevo.intelligentteach.bean.BaseEntity;
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.http.BaseParam;
import com.sylevo.intelligentteach.http.HttpResponse;
import com.sylevo.intelligentteach.login.TokenBean;
import com.sylevo.intelligentteach.login.UserInfoBean;
import com.sylevo.intelligentteach.login.api.LoginApi;
import com.sylevo.intelligentteach.login.api.request.LoginParam;
import com.sylevo.intelligentteach.login.api.request.TokenParam;
import com.sylevo.intelligentteach.login.presenter.impl.LoginPresenterImpl;

public class LoginPresenter {

    Context context;
    /**
     * Receives every successful result. It must be non-null by the time a request succeeds,
     * because onSuccess calls it without a check.
     */
    LoginPresenterImpl callback;

    public LoginPresenter(Context context, LoginPresenterImpl callback) {
        this.context = context;
        this.callback = callback;
    }

    public void requestLogin(TokenParam param) {
        // Uses the same endpoint as the LoginParam overload; the two differ only in what LoginApi
        // logs.
        LoginApi.getInstance().getLoginInfo(param, new ResponseRetrofitCallBack<TokenBean>(context, true) {
            @Override
            public void onSuccess(TokenBean body) {
                callback.responseLogin(body);
            }

            @Override
            public void onFailure(String msg) {
                // Each onFailure here only delegates, so the base class's failure handling still
                // runs; dropping the super call would suppress it.
                super.onFailure(msg);
            }
        });
    }

    public void requestLogin(LoginParam param) {
        LoginApi.getInstance().getLoginInfo(param, new ResponseRetrofitCallBack<TokenBean>(context, true) {
            @Override
            public void onSuccess(TokenBean body) {
                callback.responseLogin(body);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }
        });
    }
    public void requestCertifyInfo(LoginParam parms){
        // Unlike the other callbacks, this one is typed to the whole HttpResponse and passes
        // TYPE_WHOLE_RESPONSE. Only the response code reaches the view.
        LoginApi.getInstance().getCertifyInfo(parms, new ResponseRetrofitCallBack<HttpResponse>(context,true,ResponseRetrofitCallBack.TYPE_WHOLE_RESPONSE) {
            @Override
            public void onSuccess(HttpResponse body) {
                callback.responseCertify(body.getCode());
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }
        });
    }

    public void requestUserInfo(BaseParam param) {
        LoginApi.getInstance().getUserInfo(param, new ResponseRetrofitCallBack<UserInfoBean>(context, true) {
            @Override
            public void onSuccess(UserInfoBean bean) {
                callback.responseUserInfo(bean);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }
        });
    }

    /**
     * The result goes to responseThirdLogin as a raw BaseEntity; reading its content is left to
     * the view.
     */
    public void requestThridLogin(BaseParam param){
        LoginApi.getInstance().getThridLoginInfo(param, new ResponseRetrofitCallBack<BaseEntity>(context,true) {
            @Override
            public void onSuccess(BaseEntity body) {
                callback.responseThirdLogin(body);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }
        });
    }



    public void requestServicePhone(BaseParam param) {
        LoginApi.getInstance().getServicePhone(param, new ResponseRetrofitCallBack<BaseEntity>(context, true) {
            @Override
            public void onSuccess(BaseEntity body) {
                callback.responseServicePhone(body);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }
        });
    }

    public void requestBindInfo(BaseParam param) {
        LoginApi.getInstance().getBindInfo(param, new ResponseRetrofitCallBack<BaseEntity>(context, true) {
            @Override
            public void onSuccess(BaseEntity body) {
                callback.responseBindInfo(body);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }
        });
    }
    /**
     * Mirrors requestBindInfo against the unbind endpoint and reports through responseUnBind.
     */
    public void requestUnBind(BaseParam param) {
        LoginApi.getInstance().unBindInfo(param, new ResponseRetrofitCallBack<BaseEntity>(context, true) {
            @Override
            public void onSuccess(BaseEntity body) {
                callback.responseUnBind(body);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }
        });
    }

}

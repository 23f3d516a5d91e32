/*
 * Links a third-party sign-in to an existing account: the entered username and password are sent
 * with the platform and uid extras from LoginActivity. Once the server accepts the binding, the
 * same chain as a normal login runs: credential check, token request, user-info request, then
 * storing the info and opening the main screen. Each step starts from the callback of the step
 * before it.
 */
package com.sylevo.intelligentteach.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sylevo.intelligentteach.base.TitlebarActivity;
import com.sylevo.intelligentteach.bean.BaseEntity;
import com.sylevo.intelligentteach.http.BaseParam;
import com.sylevo.intelligentteach.login.R;
import com.sylevo.intelligentteach.login.TokenBean;
import com.sylevo.intelligentteach.login.UserInfoBean;
import com.sylevo.intelligentteach.login.api.request.BindParam;
import com.sylevo.intelligentteach.login.api.request.LoginParam;
import com.sylevo.intelligentteach.login.api.request.TokenParam;
import com.sylevo.intelligentteach.login.presenter.LoginPresenter;
import com.sylevo.intelligentteach.login.presenter.impl.LoginPresenterImpl;
import com.sylevo.intelligentteach.preference.SPUtils;
import com.sylevo.intelligentteach.utils.AppMD5Util;
import com.sylevo.intelligentteach.utils.LogUtil;
import com.sylevo.intelligentteach.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindAccountActivity extends TitlebarActivity implements View.OnClickListener, LoginPresenterImpl {

    /**
     * Captured when the bind button is pressed and read again by responseBindInfo, responseCertify
     * and responseUserInfo, so they must not change while the chain runs.
     */
    private String user, pwd;
    private Button bind_btn;
    private EditText password_et, username_et;
    private LoginPresenter presenter;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_bindaccount;
    }

    @Override
    public void initView() {
        super.initView();

        presenter = new LoginPresenter(this, this);
        // Requests the service phone when the screen opens; responseServicePhone ignores the
        // answer.
        presenter.requestServicePhone(new BaseParam());

        bind_btn = (Button) findViewById(R.id.bind_btn);
        password_et = (EditText) findViewById(R.id.password_et);
        username_et = (EditText) findViewById(R.id.username_et);

        bind_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bind_btn) {
            requstBind();
        }
    }

    public void requstBind() {
        user = username_et.getText().toString().trim();
        pwd = password_et.getText().toString().trim();
        if (user.equals("")) {
            ToastUtil.toastShort(this, getString(R.string.login_tip_username_null));
            username_et.requestFocus();
            return;
        }
        if (pwd.equals("")) {
            ToastUtil.toastShort(this, getString(R.string.login_tip_password_null));
            password_et.requestFocus();
            return;
        }

        // Accepts 1 to 20 characters, each a CJK ideograph from U+4E00–U+9FA5, a compatibility
        // ideograph from U+F900–U+FA2D, or a word character (letter, digit, underscore). For
        // example, 张三_01 passes, while a name with a space, or one of 21 characters, fails.
        Pattern pattern = Pattern.compile("^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{1,20}$");
        Matcher m = pattern.matcher(user);
        if (!m.matches()) {
            ToastUtil.toastShort(this, getString(R.string.login_tip_username_illegal));
            username_et.requestFocus();
            return;
        }
        LogUtil.e(getClass().getName(), "user=" + user);

        // The account is signed in once the server has accepted the binding (responseBindInfo).
        presenter.requestBindInfo(new BindParam(user, pwd, getIntent().getStringExtra("platform"), getIntent().getStringExtra("uid")));
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void responseBindInfo(BaseEntity entity) {
        // At this point only the binding has succeeded; the credentials are checked next with the
        // same username and password.
        presenter.requestCertifyInfo(new LoginParam(user, pwd));
    }

    @Override
    public void responseUserInfo(UserInfoBean bean) {
        LoginActivity.storeUserInfo(user, pwd, bean);
        // Finishes this screen only once ARouter reports arrival at /app/main.
        ARouter.getInstance().build("/app/main").navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }
        });
    }

    @Override
    public void responseServicePhone(BaseEntity entity) {

    }

    @Override
    public void responseLogin(TokenBean bean) {
        // Stores the returned token under the token key before asking for user info, the next step
        // of the chain.
        SPUtils.setStr("token", bean.getToken());
        presenter.requestUserInfo(new BaseParam());
    }

    @Override
    public void responseCertify(Integer integer) {
        // A value of 1 means the credentials were accepted. The token request then sends the
        // username with an MD5 digest of a fixed string, not the password. Any other value stops
        // the chain with an error toast.
        if (integer == 1) {
            presenter.requestLogin(new TokenParam(user, AppMD5Util.getMD5("YOUR_TOKEN_SECRET")));
        } else {
            ToastUtil.toastShort(this, "用户名或密码有误");
        }
    }

    @Override
    public void responseUnBind(BaseEntity bean) {

    }

    @Override
    public void responseThirdLogin(BaseEntity bean) {

    }
}

/*
 * Login screen with three entry points: account and password, third-party authorization through
 * UMeng for the WEIXIN, QQ and SINA platforms, and a settings icon that opens SetPopupWindow to
 * change the server host. A password login runs a chain of presenter calls, each started from the
 * callback before it: credential check, token request, user-info request, then storing the user
 * info and opening /app/main. Third-party authorization does not sign in here; on success it
 * passes the platform name and uid to BindAccountActivity and closes this screen. The QR-code icon
 * only shows a toast saying the feature is not yet open.
 */
package com.sylevo.intelligentteach.login.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sylevo.intelligentteach.base.BaseActivity;
import com.sylevo.intelligentteach.bean.BaseEntity;
import com.sylevo.intelligentteach.http.BaseParam;
import com.sylevo.intelligentteach.login.R;
import com.sylevo.intelligentteach.login.SetPopupWindow;
import com.sylevo.intelligentteach.login.TokenBean;
import com.sylevo.intelligentteach.login.UserInfoBean;
import com.sylevo.intelligentteach.login.api.LoginApi;
import com.sylevo.intelligentteach.login.api.request.LoginParam;
import com.sylevo.intelligentteach.login.api.request.TokenParam;
import com.sylevo.intelligentteach.login.presenter.LoginPresenter;
import com.sylevo.intelligentteach.login.presenter.impl.LoginPresenterImpl;
import com.sylevo.intelligentteach.preference.SPUtils;
import com.sylevo.intelligentteach.utils.ActivityHelper;
import com.sylevo.intelligentteach.utils.AppMD5Util;
import com.sylevo.intelligentteach.utils.LogUtil;
import com.sylevo.intelligentteach.utils.SharedData;
import com.sylevo.intelligentteach.utils.StatusBarUtil;
import com.sylevo.intelligentteach.utils.ToastUtil;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录页
 */
@Route(path = "/account/login")
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginPresenterImpl {
    /**
     * Log tag: the simple class name, LoginActivity.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Set by requstLogin and read back by responseCertify and responseUserInfo, so those callbacks
     * use the values from the last button press.
     */
    private String user, pwd;
    private TextView no_account_tv;
    private ImageView image_wechat, image_qq, image_sina, image_qrcode;
    private Button login_btn;
    private EditText password_et, username_et;
    private ImageView set_info;
    private LoginPresenter presenter;
    private SetPopupWindow setPopupWindow;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setColor(this, getResources().getColor(com.sylevo.intelligentteach.base.R.color.transparent_white), 0);
        StatusBarUtil.setLightMode(this);
        presenter = new LoginPresenter(this, this);
        no_account_tv = (TextView) findViewById(R.id.no_account_tv);
        image_wechat = (ImageView) findViewById(R.id.image_wechat);
        image_qq = (ImageView) findViewById(R.id.image_qq);
        image_sina = (ImageView) findViewById(R.id.image_sina);
        set_info = (ImageView) findViewById(R.id.set_info);
        image_qrcode = (ImageView) findViewById(R.id.image_qrcode);
        password_et = (EditText) findViewById(R.id.password_et);
        username_et = (EditText) findViewById(R.id.username_et);
        login_btn = (Button) findViewById(R.id.login_btn);

        // Built once here and reused for every tap on the settings icon.
        setPopupWindow = new SetPopupWindow(this);

        no_account_tv.setOnClickListener(this);
        image_wechat.setOnClickListener(this);
        image_qq.setOnClickListener(this);
        image_sina.setOnClickListener(this);
        image_qrcode.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        set_info.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Dispatches on the id of the clicked view; each id matches one listener set in initView.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.no_account_tv) {
            ActivityHelper.jumpToActivity(this, ForgetPasswordActivity.class);
        } else if (v.getId() == R.id.image_wechat) {
            authorization(SHARE_MEDIA.WEIXIN);
        } else if (v.getId() == R.id.image_qq) {
            authorization(SHARE_MEDIA.QQ);
        } else if (v.getId() == R.id.image_sina) {
            authorization(SHARE_MEDIA.SINA);
        } else if (v.getId() == R.id.image_qrcode) {
            Toast.makeText(getApplicationContext(), "暂未开放，敬请期待", Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.login_btn) {
            requstLogin();
        } else if (v.getId() == R.id.set_info) {
            // The popup is shown centered; set_info only supplies the window to attach to.
            setPopupWindow.showSet(set_info);
        }
    }

    @Override
    public void responseBindInfo(BaseEntity entity) {

    }

    @Override
    public void responseUserInfo(UserInfoBean bean) {
        Log.e("用户信息", LoginApi.reqParams(bean));
        storeUserInfo(user, pwd, bean);
        // finish runs only after ARouter reports arrival, so this screen stays open if navigation
        // to /app/main never arrives.
        ARouter.getInstance().build("/app/main").navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }
        });
    }

    /** Stores the signed-in account and its user info (also for a binding, BindAccountActivity). */
    static void storeUserInfo(String user, String pwd, UserInfoBean bean) {
        // A null bean stores nothing. Otherwise it saves the account, and the name, phone, sex, id
        // card and id from the info block, plus the roles and menus as JSON strings made by Gson,
        // all through SPUtils.
        if (bean != null) {
            SPUtils.setStr("user_account", user);
            SPUtils.setStr("user_name", bean.getInfo().getName());
            SPUtils.setStr("user_phone", bean.getInfo().getPhone());
            SPUtils.setInt("user_sex", bean.getInfo().getSex());
            SPUtils.setStr("user_iscard", bean.getInfo().getIdCard());
            SPUtils.setInt("user_id", bean.getInfo().getId());
            SPUtils.setStr("user_role", new Gson().toJson(bean.getRoles()));
            SPUtils.setStr("user_menu", new Gson().toJson(bean.getMenus()));
        }
    }

    @Override
    public void responseServicePhone(BaseEntity entity) {

    }

    @Override
    public void responseLogin(TokenBean bean) {
        Log.e("获取token成功", "");
        // Saves the token first, then requests user info; responseUserInfo completes the sign-in.
        SPUtils.setStr("token", bean.getToken());
        presenter.requestUserInfo(new BaseParam());
    }

    @Override
    public void responseCertify(Integer bean) {
        // A value of 1 means the server accepted the credentials. The token request then carries
        // the username and an MD5 digest of a fixed string, not the password. Any other value ends
        // the chain with an error toast.
        if (bean == 1) {
            presenter.requestLogin(new TokenParam(user, AppMD5Util.getMD5("YOUR_TOKEN_SECRET")));
        } else {
            Log.e("用户验证", "失败");
            ToastUtil.toastShort(this, "用户名或密码有误");
        }
    }

    @Override
    public void responseUnBind(BaseEntity bean) {
    }

    @Override
    public void responseThirdLogin(BaseEntity bean) {
    }

    /**
     * Validates the input before any request. An empty username or password, or a username that
     * fails the pattern, shows a toast and focuses the field. Values are trimmed first, so input
     * made only of spaces counts as empty.
     */
    public void requstLogin() {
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

        // Allows 1 to 20 characters from CJK ideographs (U+4E00–U+9FA5), compatibility ideographs
        // (U+F900–U+FA2D) or word characters. For example, lisi_2 matches, while lisi 2 fails on
        // the space.
        Pattern pattern = Pattern.compile("^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{1,20}$");
        Matcher m = pattern.matcher(user);
        if (!m.matches()) {
            ToastUtil.toastShort(this, getString(R.string.login_tip_username_illegal));
            username_et.requestFocus();
            return;
        }

        // Stores the username under the id key before the request, whether or not the login later
        // succeeds.
        SharedData.addString(this, "id", user);

        LogUtil.e(getClass().getName(), "user=" + user);
        // 登录
        presenter.requestCertifyInfo(new LoginParam(user, pwd));
    }

    /**
     * Asks UMeng for the user's profile on the given platform. The result arrives in the listener,
     * and onActivityResult must forward results for the request to complete.
     */
    private void authorization(SHARE_MEDIA platform) {
        UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d(TAG, "onStart 授权开始");
            }

            @Override
            public void onComplete(final SHARE_MEDIA platform, int action, Map<String, String> data) {
                Log.d(TAG, "onComplete 授权完成");

                // Of these values, only uid, name and gender are used below; uid goes to the
                // binding screen.
                String uid = data.get("uid");
                String openid = data.get("openid");
                String unionid = data.get("unionid");
                String access_token = data.get("access_token");
                String refresh_token = data.get("refresh_token");
                String expires_in = data.get("expires_in");
                String name = data.get("name");
                String gender = data.get("gender");
                String iconurl = data.get("iconurl");

                Toast.makeText(getApplicationContext(), "name=" + name + ",gender=" + gender, Toast.LENGTH_SHORT).show();

                // The binding screen sends the platform's identity with the account.
                startActivity(new Intent(LoginActivity.this, BindAccountActivity.class).putExtra("platform", platform.name()).putExtra("uid", uid));

                // Closes the login screen; BindAccountActivity carries on with the sign-in.
                finish();
            }

            // Failure and cancellation only log, leaving the user on this screen.
            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Log.d(TAG, "onError 授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Log.d(TAG, "onCancel 授权取消");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI, which needs it to deliver the results of
        // authorizations started in authorization.
        UMShareAPI.get(LoginActivity.this).onActivityResult(requestCode, resultCode, data);
    }
}

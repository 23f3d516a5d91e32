package com.sylevo.intelligentteach.login;

import static com.sylevo.intelligentteach.AppTestSupport.nextStarted;
import static com.sylevo.intelligentteach.AppTestSupport.server;
import static com.sylevo.intelligentteach.AppTestSupport.serverWithLoginCheck;
import static com.sylevo.intelligentteach.AppTestSupport.waitFor;
import static com.sylevo.intelligentteach.AppTestSupport.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.sylevo.intelligentteach.login.activity.BindAccountActivity;
import com.sylevo.intelligentteach.login.activity.LoginActivity;
import com.sylevo.intelligentteach.preference.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static void fill(android.app.Activity activity, String user, String pwd) {
        ((EditText) activity.findViewById(R.id.username_et)).setText(user);
        ((EditText) activity.findViewById(R.id.password_et)).setText(pwd);
    }

    private String submit(LoginActivity activity, String user, String pwd) {
        fill(activity, user, pwd);
        activity.findViewById(R.id.login_btn).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginChecksRefuseBeforeAnyRequest() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals(activity.getString(R.string.login_tip_username_null), submit(activity, "  ", "123456"));
        assertEquals(activity.getString(R.string.login_tip_password_null), submit(activity, "zhangsan", ""));
        assertEquals(activity.getString(R.string.login_tip_username_illegal), submit(activity, "zhang san!", "123456"));
        assertEquals(activity.getString(R.string.login_tip_username_illegal),
                submit(activity, "abcdefghijklmnopqrstu", "123456"));
        assertNull(SPUtils.getStr("token", null));
    }

    @Test
    public void loginStoresTokenAndUser() {
        serverWithLoginCheck();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(activity, "zhangsan", "123456");

        waitFor(() -> !SPUtils.getStr("user_name", "").isEmpty());
        assertEquals(server().store.user("zhangsan").get("name").getAsString(), SPUtils.getStr("user_name", ""));
        assertEquals("zhangsan", server().store.tokens.get(SPUtils.getStr("token", "")));
    }

    @Test
    public void wrongPasswordIsRefused() {
        SchoolServer s = serverWithLoginCheck();
        int before = s.received.size();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(activity, "zhangsan", "wrong");

        waitFor(() -> "用户名或密码有误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, s.received.size());
        assertNull(SPUtils.getStr("token", null));
    }

    @Test
    public void thirdPartySignInLeadsToBinding() {
        server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.image_wechat).performClick();
        Intent bind = nextStarted();
        assertEquals(BindAccountActivity.class.getName(), bind.getComponent().getClassName());

        BindAccountActivity activity = Robolectric.buildActivity(BindAccountActivity.class, bind).setup().get();
        waitForRequests("servicephone", 1);
        fill(activity, "zhangsan", "123456");
        activity.findViewById(R.id.bind_btn).performClick();
        waitForRequests("bind", 1);
    }
}

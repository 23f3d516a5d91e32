/*
 * Exercises login and third-party account binding under Robolectric against the SchoolServer that
 * AppTestSupport provides. submit fills the two fields, taps login and returns the latest toast.
 * The input checks show their toast at once, so the first test reads it without waiting. Tests
 * that reach the server instead poll with waitFor on values stored through SPUtils or on toasts.
 * Results are checked on both sides: the token and user name kept in preferences, and the server
 * store's token map, users and bindings.
 */
package com.sylevo.intelligentteach.login;

import static com.sylevo.intelligentteach.AppTestSupport.nextStarted;
import static com.sylevo.intelligentteach.AppTestSupport.server;
import static com.sylevo.intelligentteach.AppTestSupport.serverWithLoginCheck;
import static com.sylevo.intelligentteach.AppTestSupport.toast;
import static com.sylevo.intelligentteach.AppTestSupport.waitFor;
import static com.sylevo.intelligentteach.AppTestSupport.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.sylevo.intelligentteach.activity.MainActivity;
import com.sylevo.intelligentteach.login.activity.BindAccountActivity;
import com.sylevo.intelligentteach.login.activity.LoginActivity;
import com.sylevo.intelligentteach.preference.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Shared by both screens, because they use the same username_et and password_et ids.
     */
    private static void fill(android.app.Activity activity, String user, String pwd) {
        ((EditText) activity.findViewById(R.id.username_et)).setText(user);
        ((EditText) activity.findViewById(R.id.password_et)).setText(pwd);
    }

    /**
     * Returns the most recent toast, which may be from an earlier action when a server reply has
     * not arrived yet; callers that need the reply poll instead.
     */
    private String submit(LoginActivity activity, String user, String pwd) {
        fill(activity, user, pwd);
        activity.findViewById(R.id.login_btn).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginChecksRefuseBeforeAnyRequest() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // A username of only spaces counts as empty, so it gets the null-username tip rather than
        // the illegal one.
        assertEquals(activity.getString(R.string.login_tip_username_null), submit(activity, "  ", "123456"));
        assertEquals(activity.getString(R.string.login_tip_password_null), submit(activity, "zhangsan", ""));
        // A space or punctuation inside the name is illegal.
        assertEquals(activity.getString(R.string.login_tip_username_illegal), submit(activity, "zhang san!", "123456"));
        // Twenty-one letters are also refused with the illegal tip, so the length limit sits below
        // 21.
        assertEquals(activity.getString(R.string.login_tip_username_illegal),
                submit(activity, "abcdefghijklmnopqrstu", "123456"));
        // Every refusal happened before any request, so no token was stored.
        assertNull(SPUtils.getStr("token", null));
    }

    @Test
    public void loginStoresTokenAndUser() {
        serverWithLoginCheck();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(activity, "zhangsan", "123456");

        // A non-empty user name shows that the asynchronous login reply has been processed.
        waitFor(() -> !SPUtils.getStr("user_name", "").isEmpty());
        assertEquals(server().store.user("zhangsan").get("name").getAsString(), SPUtils.getStr("user_name", ""));
        // The server's token map must map the stored token back to the account that signed in.
        assertEquals("zhangsan", server().store.tokens.get(SPUtils.getStr("token", "")));
    }

    @Test
    public void serverSetInThePopupIsStoredAndUsed() {
        SchoolServer s = serverWithLoginCheck();
        // A preset base URL with scheme and path; the popup shows only its host part.
        SPUtils.setStr("base_url", "https://school.example/micro/");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.set_info).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText host = popup.getContentView().findViewById(R.id.et_default_url);
        assertEquals("school.example", host.getText().toString());

        // Confirming an empty host leaves the stored base URL unchanged.
        host.setText("");
        popup.getContentView().findViewById(R.id.btn_sure).performClick();
        assertEquals("https://school.example/micro/", SPUtils.getStr("base_url", ""));

        activity.findViewById(R.id.set_info).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_default_url)).setText("127.0.0.1:" + s.port());
        popup.getContentView().findViewById(R.id.btn_sure).performClick();
        assertEquals("https://127.0.0.1:" + s.port() + "/micro/", SPUtils.getStr("base_url", ""));

        // A token appearing shows that login used the server just configured.
        submit(activity, "zhangsan", "123456");
        waitFor(() -> !SPUtils.getStr("token", "").isEmpty());
    }

    @Test
    public void wrongPasswordIsRefused() {
        SchoolServer s = serverWithLoginCheck();
        // Baseline of received requests, so exactly one request can be required for the failed
        // login.
        int before = s.received.size();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(activity, "zhangsan", "wrong");

        // "用户名或密码有误" is the server's refusal, shown as a toast.
        waitFor(() -> "用户名或密码有误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, s.received.size());
        assertNull(SPUtils.getStr("token", null));
    }

    @Test
    public void thirdPartySignInBindsTheAccountAndSignsItIn() {
        SchoolServer s = serverWithLoginCheck();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The WeChat image starts BindAccountActivity instead of signing in directly.
        login.findViewById(R.id.image_wechat).performClick();
        Intent bind = nextStarted();
        assertEquals(BindAccountActivity.class.getName(), bind.getComponent().getClassName());

        BindAccountActivity activity = Robolectric.buildActivity(BindAccountActivity.class, bind).setup().get();
        // The binding screen makes one "servicephone" request as it opens; waiting for it keeps
        // that request's reply from mixing with the bind attempt.
        waitForRequests("servicephone", 1);
        fill(activity, "zhangsan", "wrong");
        activity.findViewById(R.id.bind_btn).performClick();
        toast("用户名或密码有误");
        // A refused bind keeps the screen open and stores no token.
        assertFalse(activity.isFinishing());
        assertNull(SPUtils.getStr("token", null));

        fill(activity, "zhangsan", "123456");
        activity.findViewById(R.id.bind_btn).performClick();
        waitFor(activity::isFinishing);
        assertEquals("zhangsan", s.store.tokens.get(SPUtils.getStr("token", "")));
        assertEquals(s.store.user("zhangsan").get("name").getAsString(), SPUtils.getStr("user_name", ""));
        // The newest entry in the server's "bindings" list is the one this bind created.
        JsonObject binding = s.store.list("bindings").get(s.store.list("bindings").size() - 1).getAsJsonObject();
        assertEquals("zhangsan", binding.get("account").getAsString());
        assertEquals("WEIXIN", binding.get("platform").getAsString());
        // After a successful bind the app moves on to the main screen.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}

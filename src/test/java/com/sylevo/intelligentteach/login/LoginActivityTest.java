package com.sylevo.intelligentteach.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.sylevo.intelligentteach.login.activity.LoginActivity;
import com.sylevo.intelligentteach.preference.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private String submit(LoginActivity activity, String user, String pwd) {
        ((EditText) activity.findViewById(R.id.username_et)).setText(user);
        ((EditText) activity.findViewById(R.id.password_et)).setText(pwd);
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
}

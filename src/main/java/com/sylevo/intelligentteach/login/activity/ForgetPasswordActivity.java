/*
 * Supplies only its layout to TitlebarActivity and adds no logic of its own.
 */
package com.sylevo.intelligentteach.login.activity;

import com.sylevo.intelligentteach.base.TitlebarActivity;
import com.sylevo.intelligentteach.login.R;

/**
 * 忘记密码：提示联系管理员重置
 */
public class ForgetPasswordActivity extends TitlebarActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_forget_password;
    }
}

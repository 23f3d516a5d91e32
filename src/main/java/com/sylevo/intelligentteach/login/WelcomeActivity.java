/*
 * Splash screen: loads the welcome drawable into a Fresco view, fades it in over two seconds and,
 * when the fade ends, moves on to LoginActivity through ActivityHelper.jumpActivity.
 */
package com.sylevo.intelligentteach.login;

import android.net.Uri;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.sylevo.intelligentteach.base.BaseActivity;
import com.sylevo.intelligentteach.login.activity.LoginActivity;
import com.sylevo.intelligentteach.utils.ActivityHelper;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 欢迎页
 */

public class WelcomeActivity extends BaseActivity {
    SimpleDraweeView welcome_image;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {
        super.initView();
        welcome_image = (SimpleDraweeView) findViewById(R.id.welcome_image);

        // Fresco takes a res: URI whose path is the numeric resource id of the drawable, not the
        // resource id itself.
        Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.welcome)).build();
        welcome_image.setImageURI(uri);

        startAnim();
    }

    private void startAnim() {
        AlphaAnimation aa = new AlphaAnimation(0, 1);
        // Navigation happens only in onAnimationEnd, so the welcome screen stays for 2000 ms
        // before the jump.
        aa.setDuration(2000);
        aa.setFillAfter(true);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ActivityHelper.jumpActivity(WelcomeActivity.this, LoginActivity.class);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        welcome_image.startAnimation(aa);
    }
}

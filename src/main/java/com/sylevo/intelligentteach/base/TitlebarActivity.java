package com.sylevo.intelligentteach.base;

import android.view.View;

import com.sylevo.intelligentteach.R;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;

/**
 * Activity whose layout holds a CommonTitleBar with id titlebar. Until a subclass sets its own
 * listener, the left button closes the activity.
 */
public abstract class TitlebarActivity extends BaseActivity {

    protected CommonTitleBar mTitlebar;

    @Override
    public void initView() {
        super.initView();
        mTitlebar = (CommonTitleBar) findViewById(R.id.titlebar);
        if (mTitlebar == null) {
            throw new IllegalStateException("The subclass of TitlebarActivity must contain a titlebar.");
        }
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
    }
}

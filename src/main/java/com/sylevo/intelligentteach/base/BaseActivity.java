package com.sylevo.intelligentteach.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.sylevo.intelligentteach.utils.PicSelectCallbackManager;

/**
 * Activity base: sets the layout from getLayoutResID(), then runs initView() and initData().
 * Pictures chosen in the picture picker (started for CHOOSE_REQUEST) go to PicSelectCallbackManager.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutResID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
        initView();
        initData();
    }

    public void initView() {
    }

    public void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            PicSelectCallbackManager.getInstance().onPicSelect(PictureSelector.obtainMultipleResult(data));
        }
    }
}

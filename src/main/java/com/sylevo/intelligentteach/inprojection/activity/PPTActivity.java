/*
 * Presentation screen that plays the DEMONSTRATION GIF through GlideImageLoader; connPPT opens
 * PPTLoadingActivity.
 */
package com.sylevo.intelligentteach.inprojection.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylevo.intelligentteach.inprojection.R;
import com.sylevo.intelligentteach.inprojection.base.InprojectionTitlebarActivity;
import com.sylevo.intelligentteach.inprojection.constant.GifAnimation;
import com.sylevo.intelligentteach.inprojection.imageloader.GlideImageLoader;
import com.sylevo.intelligentteach.utils.ActivityHelper;

public class PPTActivity extends InprojectionTitlebarActivity {
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_ppt_inprojection;
    }

    private ImageView pptIV;
    private TextView pptTV;

    private GlideImageLoader glideImageLoader;

    @Override
    public void initView() {
        super.initView();
        // The loader and views are created after super.initView, and the GIF load needs pptIV
        // already bound.
        glideImageLoader = new GlideImageLoader();
        pptIV = (ImageView) findViewById(R.id.inprojection_ppt_iv);
        pptTV = (TextView) findViewById(R.id.inprojection_ppt_tv);
        glideImageLoader.loadGif(this, pptIV, GifAnimation.DEMONSTRATION);
    }

    @Override
    public void initData() {
        super.initData();


    }

    /**
     * Takes a View, the signature Android requires for a method wired by android:onClick in a
     * layout; this class registers no listener for it.
     */
    public void connPPT(View view) {
        ActivityHelper.jumpActivity(this, PPTLoadingActivity.class);
    }
}

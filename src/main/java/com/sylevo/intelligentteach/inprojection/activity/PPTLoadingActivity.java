/*
 * Loading screen of the presentation flow. It inflates its layout, looks up an image view and a
 * text view, and plays the DEMONSTRATION_LOADING GIF; initData adds nothing beyond the base class.
 */
package com.sylevo.intelligentteach.inprojection.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylevo.intelligentteach.inprojection.R;
import com.sylevo.intelligentteach.inprojection.base.InprojectionTitlebarActivity;
import com.sylevo.intelligentteach.inprojection.constant.GifAnimation;
import com.sylevo.intelligentteach.inprojection.imageloader.GlideImageLoader;

public class PPTLoadingActivity extends InprojectionTitlebarActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_pptloading_inprojection;
    }

    private ImageView pptIV;
    private TextView pptTV;

    private GlideImageLoader glideImageLoader;

    @Override
    public void initView() {
        super.initView();
        // The loader is created before pptIV is bound, and the GIF is loaded once both exist.
        glideImageLoader = new GlideImageLoader();
        pptIV = (ImageView) findViewById(R.id.inprojection_pptloading_iv);
        pptTV = (TextView) findViewById(R.id.inprojection_pptloading_tv);
        glideImageLoader.loadGif(this, pptIV, GifAnimation.DEMONSTRATION_LOADING);
    }

    @Override
    public void initData() {
        super.initData();


    }
}

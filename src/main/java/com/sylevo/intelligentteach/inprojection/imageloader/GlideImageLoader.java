package com.sylevo.intelligentteach.inprojection.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads the module's GIF animations and preview bitmaps into image views with Glide.
 */
public class GlideImageLoader {

    public void loadGif(Context context, ImageView imageView, Uri uri) {
        Glide.with(context).asGif().load(uri).into(imageView);
    }

    public void loadImage(Context context, ImageView imageView, Bitmap bitmap) {
        Glide.with(context).load(bitmap).into(imageView);
    }
}

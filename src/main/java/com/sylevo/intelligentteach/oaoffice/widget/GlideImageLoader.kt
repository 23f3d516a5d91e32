/*
 * Loads banner images with Glide, building each URL from a base address and the item's path.
 */
package com.sylevo.intelligentteach.oaoffice.widget

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.sylevo.intelligentteach.config.NetConfig
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.entity.ImgPathsBean
import com.youth.banner.loader.ImageLoader

/**
 * banner 图片加载
 */
class GlideImageLoader: ImageLoader() {
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        // Only ImgPathsBean items load an image, from NetConfig.BASE_IMG_URL followed by path; any
        // other item gets just a background colour and no image request.
        if(path is ImgPathsBean){
            Glide.with(context).load(NetConfig.BASE_IMG_URL+path.path).into(imageView)
        }else{
            imageView.setBackgroundColor(context.resources.getColor(R.color.bg_action_sheet))
        }

    }
}

/*
 * Loads a network image into each grid cell with Glide, building the URL as NetConfig.BASE_IMG_URL
 * plus the item's path. The adapter is generic but acts only on FileBean and AnnexEntity items; an
 * item of any other type loads nothing into the cell.
 */
package com.sylevo.intelligentteach.oaoffice.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.config.NetConfig
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.entity.AnnexEntity
import com.sylevo.intelligentteach.oaoffice.entity.FileBean

/**
 * <p>
 * 显示网络图片
 * <p>
 */
class MyGridImageAdapter<T>(layoutResID: Int, dataList: List<T>?) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResID, dataList) {

    override fun convert(helper: BaseViewHolder?, item: T?) {
        val imageView = helper?.getView<ImageView>(R.id.iv_image)!!
        // One drawable serves as the placeholder while loading, the fallback for a null model and
        // the image shown when the load fails.
        val options = RequestOptions()
            .placeholder(R.drawable.icon_position_pic)
            .fallback(R.drawable.icon_position_pic)
            .error(R.drawable.icon_position_pic)
        if (item is FileBean) {
            Glide.with(mContext).load(NetConfig.BASE_IMG_URL + item.path).apply(options).into(imageView)
        }else if(item is AnnexEntity){
            Glide.with(mContext).load(NetConfig.BASE_IMG_URL + item.path).apply(options).into(imageView)
        }

    }
}

/*
 * Renders each car with its name, type, plate number, capacity, trip count for the day, a checkbox
 * and an image carousel. The checkbox only mirrors item.isChecked. Taps on the checkbox area go to
 * the adapter's child-click listener, and the toggling happens there. Tapping the carousel opens
 * ShowBigImageActivity with the full image URLs and the tapped position. Because rows are
 * recycled, both branches of the image check reset the carousel, its listeners and the counter
 * text.
 */
package com.sylevo.intelligentteach.oaoffice.adapter

import android.content.Intent
import android.support.v4.view.ViewPager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.config.NetConfig
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.activity.ShowBigImageActivity
import com.sylevo.intelligentteach.oaoffice.entity.CarEntity
import com.sylevo.intelligentteach.oaoffice.widget.GlideImageLoader
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.listener.OnBannerListener

import java.io.Serializable

class SelectCarAdapter(layoutResID: Int, dataList: List<CarEntity>) : BaseQuickAdapter<CarEntity, BaseViewHolder>(layoutResID, dataList) {
    override fun convert(helper: BaseViewHolder?, item: CarEntity?) {
        helper?.setText(R.id.tv_car_name,"车辆名称："+item?.name)
        helper?.setText(R.id.tv_car_type,"车辆类型："+item?.type)
        helper?.setText(R.id.tv_car_number,"车牌号："+item?.carNum)
        helper?.setText(R.id.tv_car_capacity,"载客人数："+item?.capacity.toString())
        // A null applys shows "none", while an empty list shows "0条".
        if (item?.applys!=null){
        helper?.setText(R.id.tv_car_day_trip,"当日行程："+item?.applys?.size+"条")
        }else{
            helper?.setText(R.id.tv_car_day_trip,"当日行程：无")
        }

        // The !! throws if item or its isChecked is null.
        helper?.setChecked(R.id.item_select_car_cb, item?.isChecked!!)

        val banner = helper?.getView<Banner>(R.id.banner)
        // A null imgPaths counts as zero images and takes the placeholder branch.
        if ((item?.imgPaths?.size ?: 0) > 0) {
            banner?.setOnBannerListener(object : OnBannerListener {
                override fun OnBannerClick(position: Int) {
                    // The URL list is built at tap time by putting BASE_IMG_URL in front of each
                    // image path.
                    val imageList= arrayListOf<String>()
                    item?.imgPaths?.forEach {
                        imageList.add(NetConfig.BASE_IMG_URL + it?.path)
                    }
                    val intent=Intent(mContext,ShowBigImageActivity::class.java)
                    // The ArrayList is passed as a Serializable extra under "images", and "index"
                    // holds the tapped page.
                    intent.putExtra("images",imageList as Serializable)
                    intent.putExtra("index",position)
                    mContext.startActivity(intent)
                }
            })
            helper?.setVisible(R.id.item_select_car_tv_num,true)
            banner?.setImages(item?.imgPaths)?.setImageLoader(GlideImageLoader())
            banner?.setIndicatorGravity(BannerConfig.RIGHT)
            banner?.setBannerStyle(BannerConfig.NOT_INDICATOR)
            banner?.setOnPageChangeListener(object :ViewPager.OnPageChangeListener{
                override fun onPageScrollStateChanged(p0: Int) {
                }

                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                }

                // The counter is 1-based: with three images, selecting page 0 shows "1/3".
                override fun onPageSelected(p0: Int) {
                    if (helper!=null){
                        helper?.setText(R.id.item_select_car_tv_num,""+(p0+1)+"/"+item?.imgPaths?.size)
                    }
                }

            })
            // Autoplay is turned off, so pages change only when the user swipes.
            banner?.isAutoPlay(false)
            banner?.start()
        }else{
            helper?.setVisible(R.id.item_select_car_tv_num,false)
            banner?.setOnBannerListener(null)
            // Starting with an empty list clears images left over from a recycled row before the
            // placeholder background is set.
            banner?.setImages(emptyList<Any>())?.start()
            banner?.setBackgroundResource(R.drawable.no_banner)
        }
        helper?.addOnClickListener(R.id.item_layout_cb)
    }


}

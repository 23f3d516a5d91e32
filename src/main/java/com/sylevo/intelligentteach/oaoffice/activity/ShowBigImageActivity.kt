/*
 * Shows the image URLs from the intent as full-screen zoomable pages in a ViewPager, starting at
 * the given index. initData creates one PhotoView per URL and hands both lists to
 * ImagePagerAdapter. The adapter attaches the view for a position and loads that position's URL
 * into it with Glide.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.oaoffice.R
import com.luck.picture.lib.photoview.PhotoView

import kotlinx.android.synthetic.main.activity_show_big_image.*

class ShowBigImageActivity : TitlebarActivity() {
    private val imageViews = ArrayList<PhotoView>()
    override fun getLayoutResID(): Int {
        return R.layout.activity_show_big_image
    }

    override fun initView() {
        super.initView()

    }

    override fun initData() {
        super.initData()
        val urls = intent.getStringArrayListExtra("images")
        val index = intent.getIntExtra("index", 0)
        imageViews.clear()
        for (i in 0 until urls.size) {
            val photoView = PhotoView(this)
            photoView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            imageViews.add(photoView)
        }

        // Page count follows the views list, which has one view per URL, so a position indexes
        // both lists alike.
        vpImages.adapter = ImagePagerAdapter(imageViews, urls)
        // Set after the adapter is attached; index 0 is used when none is passed.
        vpImages.currentItem = index

    }

    class ImagePagerAdapter(val imageViews: List<ImageView>, val images: List<String>) : PagerAdapter() {
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // instantiateItem returns the view itself as the page key, so equality is enough.
            return view == `object`
        }

        override fun getCount(): Int {
            return imageViews.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(imageViews[position])
            // The image is loaded again whenever a page is re-instantiated after being destroyed.
            Glide.with(imageViews[position].context)
                    .load(images[position])
                    .into(imageViews[position])
            return imageViews[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }
}

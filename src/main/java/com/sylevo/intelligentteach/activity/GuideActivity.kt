/*
 * Shows a swipeable intro of full-screen images with a row of dot indicators, then sends the user
 * on to login or the main screen. initData builds one page view and one dot for each drawable in
 * imgResIdList and hands the pages to GuideAdapter. The page listener set in initView highlights
 * the matching dot and shows the button only on the final page. viewList and dotViewList are
 * filled in step, so index i in each refers to the same page. Pressing the button clears the
 * first-launch flag and picks the next screen from the stored token.
 */
package com.sylevo.intelligentteach.activity

import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.base.BaseActivity
import com.sylevo.intelligentteach.login.activity.LoginActivity
import com.sylevo.intelligentteach.preference.SPConfig
import com.sylevo.intelligentteach.preference.SPUtils
import com.sylevo.intelligentteach.utils.ActivityHelper
import com.sylevo.intelligentteach.utils.DensityUtil
import kotlinx.android.synthetic.main.activity_guide.*

class GuideActivity : BaseActivity() {

    // Pre-built page views given to GuideAdapter; rebuilt from imgResIdList on each initData.
    private var viewList = ArrayList<View>()

    // One drawable per guide page; its size sets the number of pages, dots and the index of the
    // last page.
    private var imgResIdList = arrayListOf(R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3)

    // Dot indicators, parallel by index to viewList, so a page position can index straight into
    // this list.
    private var dotViewList = ArrayList<ImageView>()

    override fun initView() {
        super.initView()
        tvExperienceNow.setOnClickListener {
            SPUtils.setBoolean(SPConfig.IS_FIRST, false)
            // A missing token reads as the default "", so both missing and empty tokens go to
            // login; any non-empty token goes to MainActivity.
            if (TextUtils.isEmpty(SPUtils.getStr("token", ""))) {
                ActivityHelper.jumpActivity(this, LoginActivity::class.java)
            } else {
                ActivityHelper.jumpActivity(this, MainActivity::class.java)
            }
        }
        vpGuide.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Each dot is reset on every selection, so exactly one is highlighted; e.g.
                // position 1 of 3 marks dot 1 current and dots 0 and 2 plain.
                dotViewList.forEachIndexed { index, imageView ->
                    if (position == index) {
                        dotViewList[position].setImageResource(R.drawable.ic_dot_current)
                    } else
                        dotViewList[index].setImageResource(R.drawable.ic_dot)
                }
                // The button appears only on the final page; with three images that is position 2,
                // and swiping back hides it again.
                if (position == dotViewList.size - 1) {
                    tvExperienceNow.visibility = View.VISIBLE
                } else {
                    tvExperienceNow.visibility = View.GONE
                }
            }

        })
    }

    override fun initData() {
        super.initData()
        // Clearing both lists first keeps a repeated initData from doubling the pages or dots.
        viewList.clear()
        dotViewList.clear()
        // Each drawable yields two views: a full-size page and a wrap-content dot with 6dp padding
        // on each side.
        imgResIdList.forEachIndexed { index, id ->
            ImageView(this).let {
                it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                it.setImageResource(imgResIdList[index])
                viewList.add(it)
            }
            ImageView(this).let {
                it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                it.setPadding(DensityUtil.dip2px(6, this), 0, DensityUtil.dip2px(6, this), 0)
                it.setImageResource(R.drawable.ic_dot)
                llytPoints.addView(it)
                dotViewList.add(it)
            }
        }
        vpGuide.adapter = GuideAdapter(viewList)
        // The pager opens on page 0 without calling onPageSelected, so the first dot is set here;
        // this needs at least one image, or index 0 is out of range.
        dotViewList[0].setImageResource(R.drawable.ic_dot_current)
    }

    // Serves the pre-built views directly: the page key returned by instantiateItem is the view
    // itself, so isViewFromObject compares by equality and destroyItem casts the key back to View
    // to remove it.
    class GuideAdapter(val viewList: List<View>) : PagerAdapter() {

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun getCount(): Int {
            return viewList.size
        }

        /**
         * The same stored instance is added again whenever the pager recreates this page.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(viewList[position])
            return viewList[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_guide
    }

}

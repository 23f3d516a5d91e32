/*
 * Hosts three PublishManangeFragment tabs, which differ only by the "index" argument 0, 1 or 2,
 * and an add button that opens PublishPopupWindow. This fragment is the popup's listener, and each
 * popup callback starts PublishNewsActivity with flag 100, 200 or 300. initView builds the pager,
 * and initData sets the titlebar's back arrow from canBack, its close listener and the add button.
 */
package com.sylevo.intelligentteach.oaoffice.fragment

import android.content.Intent
import android.view.Gravity
import android.view.View

import com.sylevo.intelligentteach.base.TitlebarFragment
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.activity.PublishNewsActivity
import com.sylevo.intelligentteach.oaoffice.widget.PublishPopupWindow
import com.sylevo.intelligentteach.utils.LogUtil
import com.ogaclejapan.smarttablayout.utils.v4.Bundler
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import kotlinx.android.synthetic.main.oa_fragment_publishinfomation.*

//发布信息管理主页面，可以增加通知、通告、新闻
class PublishInformationFragment : TitlebarFragment(), PublishPopupWindow.OnMoreCtrlClickListener {

    override fun getLayoutResID(): Int =
        R.layout.oa_fragment_publishinfomation

    // This is an instance field that is not saved in the arguments, so only newInstance or its
    // default of true decides it.
    var canBack = true

    override fun initView() {
        super.initView()
        // Each add call pairs a tab title resource with a fresh Bundle, and the tab order sets the
        // index each page receives.
        val adapter = FragmentPagerItemAdapter(
            childFragmentManager,
            FragmentPagerItems.with(activity)
                .add(
                    R.string.tab_notification, PublishManangeFragment::class.java,
                    Bundler()
                        .putInt("index", 0)
                        .get()
                )
                .add(
                    R.string.tab_announcement, PublishManangeFragment::class.java,
                    Bundler()
                        .putInt("index", 1)
                        .get()
                ).add(
                    R.string.tab_news, PublishManangeFragment::class.java,
                    Bundler()
                        .putInt("index", 2)
                        .get()
                )
                .create()
        )

        publish_vpNews.adapter = adapter

        publish_newsTabLayout.setViewPager(publish_vpNews)
    }

    override fun initData() {
        super.initData()
        // initData needs the titlebar view from the layout, so it fails immediately if the view is
        // missing.
        if (titlebar == null) {
            throw IllegalStateException("The subclass of TitlebarActivity must contain a titlebar.")
        } else {
            // With canBack false the back arrow is hidden, although titlebar actions 1 and 2 still
            // finish the activity.
            if (canBack) {
                titlebar.showLeftBack(activity)
            } else {
                titlebar.hideLeftBack()
            }
            titlebar.setListener { view, action, extra ->
                if (action == 2 || action == 1) {

                    LogUtil.e("asnmcsssb", "吊起没？")
                    activity!!.finish()
                }
            }
            /*添加*/
            publish_image.setOnClickListener { v ->
                val window = PublishPopupWindow(activity)
                // Registers this fragment, so the popup's choice comes back through onAddAnnexe,
                // onAddNotice or onAddNews.
                window.setOnMoreCtrlClickListener(this)
                // With NO_GRAVITY and offsets 0,0, the popup is placed at the origin of v's
                // window.
                window.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0)

            }
        }
    }

    override fun onAddAnnexe(view: View?) {
        val intent =  Intent(activity, PublishNewsActivity::class.java)
        // Each add callback differs only by this flag, which PublishNewsActivity receives without
        // an item.
        intent.putExtra("flag", 300)
        startActivity(intent)
    }


    override fun onAddNotice(view: View?) {
        val intent =  Intent(activity, PublishNewsActivity::class.java)
        intent.putExtra("flag", 200)
        startActivity(intent)
    }

    override fun onAddNews(view: View?) {
        val intent =  Intent(activity, PublishNewsActivity::class.java)
        intent.putExtra("flag", 100)
        startActivity(intent)
    }



    companion object { fun newInstance(_isFromService: Boolean): PublishInformationFragment {
        val fragment =
            PublishInformationFragment()
        // Set before the fragment is attached, so initData reads this value when it configures the
        // back arrow.
        fragment.canBack = _isFromService
        return fragment
    }
    }


}

/*
 * Hosts a two-tab pager of AnnouncementSubFragment pages and sets up the title bar. Each page is
 * told by an "index" argument which list to load. The canBack field, set through newInstance,
 * decides in initData whether the title bar shows a back button, and the title bar listener
 * finishes the host activity. As the popup listener, it opens PublishNewsActivity with a different
 * "flag" extra for each of its three callbacks.
 */
package com.sylevo.intelligentteach.oaoffice.fragment

import android.content.Intent
import android.support.v4.view.ViewPager
import android.view.View
import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.activity.PublishNewsActivity
import com.sylevo.intelligentteach.oaoffice.widget.PublishPopupWindow
import com.sylevo.intelligentteach.titlebar.CommonTitleBar
import com.sylevo.intelligentteach.utils.LogUtil
import com.sylevo.intelligentteach.widget.tabindicator.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.Bundler
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems

class AnnouncementFragment : BaseFragment(), PublishPopupWindow.OnMoreCtrlClickListener {

    override fun onAddAnnexe(v: View?) {
        //附件公告
        val intent = Intent(activity, PublishNewsActivity::class.java)
        // Flags 300 and 200 match the ones AnnouncementSubFragment.handleMsg sends when editing an
        // item: 300 on tabs other than index 0, and 200 on tab index 0.
        intent.putExtra("flag", 300)
        startActivity(intent)
    }

    override fun onAddNotice(v: View?) {
        //公文通知
        val intent = Intent(activity, PublishNewsActivity::class.java)
        intent.putExtra("flag", 200)
        startActivity(intent)
    }

    override fun onAddNews(v: View?) {
        //添加新闻
        val intent = Intent(activity, PublishNewsActivity::class.java)
        intent.putExtra("flag", 100)
        startActivity(intent)
    }

    companion object {
        /**
         * 新建实例
         */
        fun newInstance(isFromServiceValue : Boolean): AnnouncementFragment{
            val fragment = AnnouncementFragment()
            // This is stored before the fragment is attached so that initData can read it; a
            // fragment built without newInstance keeps the default of true.
            fragment.canBack = isFromServiceValue
            return fragment
        }
    }

    public var canBack = true

    override fun getLayoutResID(): Int  = R.layout.oa_fragment_announcement

    override fun initView() {
        super.initView()
        // Both pages use the same fragment class. The "index" value in each bundle, 0 for the
        // first tab and 1 for the second, is what AnnouncementSubFragment reads to pick its list.
        val adapter = FragmentPagerItemAdapter(childFragmentManager,
                FragmentPagerItems.with(activity)
                        .add(R.string.tab_notification, AnnouncementSubFragment::class.java,
                                Bundler().putInt("index", 0).get())
                        .add(R.string.tab_announcement, AnnouncementSubFragment::class.java,
                                Bundler().putInt("index", 1).get())
                        .create())

        view.findViewById<ViewPager>(R.id.vpAnnouncement).adapter = adapter

        // This is bound after the adapter is set so the tab strip can take its tabs from the
        // pager's adapter.
        view.findViewById<SmartTabLayout>(R.id.tabLayout)
                .setViewPager(view.findViewById<ViewPager>(R.id.vpAnnouncement))



    }


    override fun initData() {
        super.initData()
        if (view.findViewById<CommonTitleBar>(R.id.titlebar) == null) {
            throw IllegalStateException("The subclass of TitlebarActivity must contain a titlebar.")
        }
        if(canBack){
            view.findViewById<CommonTitleBar>(R.id.titlebar)
                    .showLeftBack(activity)
        }else{
            view.findViewById<CommonTitleBar>(R.id.titlebar)
                    .hideLeftBack()
        }
        view.findViewById<CommonTitleBar>(R.id.titlebar)
                .setListener { v, action, extra ->
                    if (action == 2 || action == 1) {
                        LogUtil.e("asnmcsssb","吊起没？")
                        activity!!.finish()
                    }
                }



    }

}

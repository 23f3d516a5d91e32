/*
 * Builds a tabbed pager of NewsFragment pages, one for each news type the server returns for the
 * code "news-type". initView starts that request, and the success callback fills mTypes and only
 * then calls initFragment, so no page exists until the response arrives. initFragment adds one
 * page per type, or a single untitled page with type "-1" and a hidden tab strip when there are no
 * types.
 */
package com.sylevo.intelligentteach.oaoffice.fragment

import android.os.Bundle
import android.view.View

import com.sylevo.intelligentteach.base.TitlebarFragment
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.CodeEntity
import com.sylevo.intelligentteach.oaoffice.param.CodeParam
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import kotlinx.android.synthetic.main.oa_fragment_main_news.*

//新闻主页面Fragment（包含了类型TAB切换）
class NewsMainFragment : TitlebarFragment() {

    // Filled only by the getByCode callback and read once by initFragment.
    private var mTypes = ArrayList<CodeEntity>()

    override fun getLayoutResID(): Int =
        R.layout.oa_fragment_main_news


    override fun initView() {
        super.initView()
        canBack = true
        getNewsTypes()
    }

    override fun initData() {
        super.initData()

    }

    private fun initFragment() {
        // 点击左侧返回按钮时关闭页面
        titlebar.setListener { view, action, extra ->
            if (action == 2) {
                // Action 2 is the titlebar's left-back action, and it closes the whole hosting
                // activity.
                activity!!.finish()
            }
        }
        val creator = FragmentPagerItems.with(activity)
        if (mTypes.size > 0) {
            for (entity in mTypes) {
                val bundle = Bundle()
                // NewsFragment.setArguments parses this id with parseInt, so ids must be numeric
                // strings.
                bundle.putString("type", entity.id)
                creator.add(entity.name, NewsFragment::class.java, bundle)
            }
        } else {
            /*为了能够显示在viewpager容器中，只能伪装成有界面的数据*/
            val bundle = Bundle()
            bundle.putString("type", "-1")
            creator.add("", NewsFragment::class.java, bundle)
            //因为实际上没有类型，所以不应该显示type的tab，此处处理方法是隐藏
            newsTabLayout.visibility = View.GONE
        }

        val adapter = FragmentPagerItemAdapter(
            childFragmentManager, creator.create()
        )
        vpNews.adapter = adapter

        // Called after the pager has its adapter, so the tabs take their titles from the pages
        // that were created.
        newsTabLayout.setViewPager(vpNews)
    }

    /**
     * 获取新闻类型
     */
    private fun getNewsTypes() {
        val codeParam = CodeParam("news-type")
        OAApi.getInstance().getByCode(
            codeParam,
            object : ResponseRetrofitCallBack<List<CodeEntity>>(activity, true) {

                override fun onSuccess(codeEntities: List<CodeEntity>?) {
                    if (codeEntities == null) {
                        // A null response falls back to the single untyped page.
                        mTypes.clear()
                    } else {
                        // An empty list leaves mTypes as it was. On the first call that is empty,
                        // so the single untyped page is used.
                        if (codeEntities.size > 0) {
                            mTypes.clear()
                            mTypes.addAll(codeEntities)
                        }
                    }
                    initFragment()
                }

            })
    }



    companion object { fun newInstance(_isFromService: Boolean): NewsMainFragment {
        val fragment =
            NewsMainFragment()
        // This sets the flag on TitlebarFragment's companion, not on the new instance, so the
        // value is shared.
        TitlebarFragment.canBack = _isFromService
        return fragment
    }
    }

}

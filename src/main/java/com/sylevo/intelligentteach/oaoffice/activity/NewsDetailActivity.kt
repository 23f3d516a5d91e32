/*
 * Shows one news or notice item passed in the intent extra "item": its HTML content in the web
 * view, its title, publisher and publish time, and a list of attachments. Files and images are
 * merged into one list for AnnexAdapter. The divider shows only when that list has entries.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import android.view.View

import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.adapter.AnnexAdapter
import com.sylevo.intelligentteach.oaoffice.entity.AnnexEntity
import com.sylevo.intelligentteach.oaoffice.entity.NotificationEntity
import kotlinx.android.synthetic.main.oa_activity_news_detail.*

class NewsDetailActivity : TitlebarActivity() {

    private var itemEntity: NotificationEntity? = null

    override fun getLayoutResID(): Int {
        return R.layout.oa_activity_news_detail
    }

    override fun initView() {
        super.initView()
        rvNewsDetailImgs.isNestedScrollingEnabled = false
    }

    override fun initData() {
        super.initData()

        // If the extra is missing, itemEntity stays null and the fields below are filled from null
        // values. For example, the publisher line then reads 发布人：null.
        itemEntity = intent.getParcelableExtra<NotificationEntity?>("item")
        webview.loadData(itemEntity?.content, "text/html", "UTF-8")
        tvNewsTitle.text = itemEntity?.title
        tvNewsPublisher.text = "发布人：${itemEntity?.usersName }"
        tvNewsPublishDate.text = "发布时间：${itemEntity?.creatTime}"


        // Files are added first and images after them, so adapter positions follow that order;
        // with no files and no images the list stays empty.
        var annexList = mutableListOf<AnnexEntity>()
        if (itemEntity?.files != null) {
            annexList.addAll(itemEntity?.files!!)
        }
        if (itemEntity?.imgs != null) {
            annexList.addAll(itemEntity?.imgs!!)
        }

        if (annexList.size == 0) {
            divider.visibility = View.GONE
        } else {
            divider.visibility = View.VISIBLE
        }

        var adapter = AnnexAdapter(R.layout.list_item_news_detail_annex, annexList)
        rvNewsDetailImgs.adapter = adapter

        adapter.setOnItemClickListener { adapter, view, position ->

        }
    }
}

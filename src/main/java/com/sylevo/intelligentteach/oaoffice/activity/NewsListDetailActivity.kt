/*
 * Shows one news item passed in the intent under "news": its HTML body goes into a WebView, and
 * its title, publisher and date go into text views. Each attachment becomes a clickable row, and
 * each image is converted to a FileBean for the grid adapter. Tapping an attachment with a .doc,
 * .docx, .pdf, .xls or .xlsx name either opens the copy in the disk cache directory or downloads
 * it there and then opens it. cacheFile is the single place that maps a name to a cache path, and
 * both openAnnex and dowloadFile go through it.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.config.NetConfig
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.adapter.MyGridImageAdapter
import com.sylevo.intelligentteach.oaoffice.entity.FileBean
import com.sylevo.intelligentteach.oaoffice.entity.NewsEntity
import com.sylevo.intelligentteach.utils.FileUtils
import com.sylevo.intelligentteach.widget.CustomProgressDialog
import com.lidroid.xutils.HttpUtils
import com.lidroid.xutils.exception.HttpException
import com.lidroid.xutils.http.ResponseInfo
import com.lidroid.xutils.http.callback.RequestCallBack

import java.io.File

class NewsListDetailActivity : TitlebarActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.oa_activity_news_detail
    }

    override fun initView() {
        super.initView()
        val recyclerView1 = findViewById<RecyclerView>(R.id.rvNewsDetailImgs)
        // Turned off so the image grid scrolls with its parent layout instead of on its own.
        recyclerView1.isNestedScrollingEnabled = false
    }

    private var itemEntity: NewsEntity.ListBean ?= null
    override fun initData() {
        super.initData()
        // A missing extra leaves itemEntity null, and the null-safe calls below then skip the list
        // sections.
        itemEntity = intent.getSerializableExtra("news") as NewsEntity.ListBean?
        val webView = findViewById<WebView>(R.id.webview)
        webView.loadDataWithBaseURL(null, itemEntity?.content, "text/html", "UTF-8", null)
        val tvTitle = findViewById<TextView>(R.id.tvNewsTitle)
        tvTitle.text = itemEntity?.title
        val tvPublisher = findViewById<TextView>(R.id.tvNewsPublisher)
        tvPublisher.text = "发布人：" + itemEntity?.userName
        val tvDate = findViewById<TextView>(R.id.tvNewsPublishDate)
        tvDate.text = "发布时间：" + itemEntity?.createTime
        //通告信息附件
        val annexs: ArrayList<FileBean> = ArrayList()
        if (itemEntity?.files != null) {
            val annexsList = itemEntity?.files
            for (annex in annexsList!!) {
                val view = createAnnexView(annex)
                // Each row captures its own FilesBean, so a tap opens that attachment only.
                view.setOnClickListener { openAnnex(annex) }
                val newsAnnexs = findViewById<LinearLayout>(R.id.llytNewsAnnex)
                newsAnnexs.addView(view)
            }
        }
        //所有通告信息图片
        itemEntity?.apply {
            if (imgs != null) {
                for (bean in imgs!!) {
                    // fileId is turned into a String because FileBean takes the id as text.
                    annexs.add(FileBean(bean.fileId.toString(), bean.name, bean.path))
                }
            }
        }
        // The divider shows only when there is at least one image; with zero images it is GONE.
        if (annexs.size == 0) {
            val divider = findViewById<View>(R.id.divider)
            divider.visibility = View.GONE
        } else {
            val divider = findViewById<View>(R.id.divider)
            divider.visibility = View.VISIBLE
        }
        val mAdapter = MyGridImageAdapter(R.layout.grid_item_image, annexs)
        val recyclerView = findViewById<RecyclerView>(R.id.rvNewsDetailImgs)
        recyclerView.adapter = mAdapter
    }

    private fun openAnnex(fileEntity: NewsEntity.ListBean.FilesBean?) {
        fileEntity?.name!!.apply {
            // Names with any other suffix do nothing on tap.
            if (this.endsWith(".doc") || this.endsWith(".pdf") || this.endsWith(".xls") || this.endsWith(".docx") || this.endsWith(".xlsx")) {
                var startIndex = this.lastIndexOf(".")
                // Takes the text from the last dot, so "plan.v2.docx" gives ".docx", which later
                // picks the MIME type.
                val suffixString = this.substring(startIndex)
                // A null result means the name resolves outside the cache directory, so the tap is
                // dropped.
                val file = cacheFile(this) ?: return
                if (file.exists()) {
                    openFile(file, suffixString)
                } else {
                    val url = fileEntity.path
                    dowloadFile(this, url, suffixString)
                }
            }
        }
    }

    /**
     * Accepts a name only if its canonical path stays under the canonical cache directory. For
     * example, "../x.pdf" resolves to the cache's parent and returns null.
     */
    private fun cacheFile(name: String): File? {
        val dir = FileUtils.getDiskCacheDir(this) + File.separator
        val basePath = File(dir).canonicalPath
        // The trailing separator stops a sibling such as "cache2" from passing as a child of
        // "cache".
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        val file = File(dir + name)
        return if (file.canonicalPath.startsWith(prefix)) file else null
    }

    /**
     * 根据附件实体创建附件view
     */
    private fun createAnnexView(file: NewsEntity.ListBean.FilesBean?): View {
        val view = View.inflate(this, R.layout.list_item_news_detail_annex, null)
        val item_annex_name = view.findViewById<TextView>(R.id.item_annex_name)
        item_annex_name.text = file?.name
        return view
    }

    /**
     * Asks another app to view the file, with the MIME type looked up from the suffix such as
     * ".pdf".
     */
    private fun openFile(file: File, suffixString: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val data = Uri.fromFile(file)
        val type = FileUtils.getMime(suffixString)
        intent.setDataAndType(data, type)
        startActivity(intent)
    }

    /**
     * 下载附件到缓存目录，完成后打开
     */
    private fun dowloadFile(name: String, url: String, suffixString: String) {
        val httpUtils = HttpUtils()
        // An empty path means there is nothing to fetch, so no request or loading dialog happens.
        if (TextUtils.isEmpty(url)) {
            return
        }
        val path = cacheFile(name)?.path ?: return
        // The stored path is relative and is joined to NetConfig.BASE_IMG_URL. The file is saved
        // at the same cache path that openAnnex checks, so a later tap opens it directly.
        httpUtils.download(NetConfig.BASE_IMG_URL + url, path, object : RequestCallBack<File>() {
            override fun onSuccess(responseInfo: ResponseInfo<File>) {
                CustomProgressDialog.dismissLoading()
                val file = responseInfo.result
                openFile(file, suffixString)
            }

            override fun onFailure(error: HttpException, msg: String) {
                CustomProgressDialog.dismissLoading()
            }
            override fun onLoading(total: Long, current: Long, isUploading: Boolean) {
                super.onLoading(total, current, isUploading)
                // Called on each progress update. Both onSuccess and onFailure dismiss the dialog.
                CustomProgressDialog.showLoading(this@NewsListDetailActivity)
            }
        })
    }
}

/*
 * Shows one message: its HTML body in a WebView, title, publisher and date, one tappable row per
 * attachment, and a grid of images. Tapping an attachment goes through openAnnex, which uses
 * cacheFileFor to place the file inside the disk cache directory. A cached file opens directly
 * through openFile; otherwise dowloadFile fetches it to that path and then opens it. imagePathList
 * is filled in initData in the same order as the grid's items, so a tapped grid position indexes
 * the matching URL when the list is passed to ShowBigImageActivity.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.config.NetConfig
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.adapter.MyGridImageAdapter
import com.sylevo.intelligentteach.oaoffice.entity.AnnexEntity
import com.sylevo.intelligentteach.oaoffice.entity.MessageEntity
import com.sylevo.intelligentteach.utils.FileUtils
import com.sylevo.intelligentteach.widget.CustomProgressDialog
import com.lidroid.xutils.HttpUtils
import com.lidroid.xutils.exception.HttpException
import com.lidroid.xutils.http.ResponseInfo
import com.lidroid.xutils.http.callback.RequestCallBack
import kotlinx.android.synthetic.main.activity_message_detail.*

import java.io.File
import java.io.Serializable

class MessageDetailActivity : TitlebarActivity() {

    private var itemEntity: MessageEntity? = null
    /**
     * The check is exact and case-sensitive and includes the dot, so "report.PDF" gives ".PDF",
     * which is not listed.
     */
    private val suffixList = arrayListOf(".txt",".doc",".docx",".pdf",".xls",".xlsx",".ppt",".pptx",".png",".jpeg",".jpg",".gif",".mp3",".wav",".mp4",".3gp",".html",".htm")
    private var imagePathList = arrayListOf<String>()

    override fun getLayoutResID(): Int {
        return R.layout.activity_message_detail
    }

    override fun initView() {
        super.initView()
        rvNewsDetailImgs.isNestedScrollingEnabled = false
    }

    override fun initData() {
        super.initData()
        itemEntity = intent.getParcelableExtra("item")
        //限制html内容中img的宽度，使其适应webview
        var html = if(itemEntity != null && itemEntity?.content != null) itemEntity?.content?.replace("<img","<img style='max-width:100%;height:auto;'") else null
        // Relative image sources in the HTML resolve against BASE_NEWS_IMG_URL.
        webview.loadDataWithBaseURL(NetConfig.BASE_NEWS_IMG_URL,html,"text/html","UTF-8",null)
        tvNewsTitle.text = itemEntity?.title
        tvNewsPublisher.text = "发布人：${itemEntity?.userName}"
        tvNewsPublishDate.text = "发布时间：${itemEntity?.createTime}"
        var imgList = arrayListOf<AnnexEntity>()
        if(itemEntity?.files != null) {
            // Each attachment gets its own inflated row, and its click listener captures that
            // attachment.
            for (file in itemEntity?.files!!) {
                var fileView: View = createAnnexView(file)
                fileView.setOnClickListener {
                    openAnnex(file)
                }
                llytNewsAnnex.addView(fileView)
            }
        }
        // Cleared before filling so the URL list stays index-aligned with imgList.
        imagePathList.clear()
        if(itemEntity?.imgs != null){
            for(i in itemEntity?.imgs!!){
                    imgList.add(i)
                    // Each image path becomes an absolute URL by prefixing BASE_IMG_URL.
                    imagePathList.add(NetConfig.BASE_IMG_URL + i.path)
            }
        }
        // The divider is shown only when there are both attachments and images; for example, 2
        // files and 0 images gives GONE.
        divider.visibility = if((itemEntity?.files?.size ?: 0) > 0 && (itemEntity?.imgs?.size ?: 0) > 0) View.VISIBLE else View.GONE
        var adapter = MyGridImageAdapter<AnnexEntity>(R.layout.grid_item_image,imgList)
        rvNewsDetailImgs.adapter = adapter
        //图片的点击事件
        (rvNewsDetailImgs.adapter as MyGridImageAdapter<AnnexEntity>).setOnItemClickListener { adapter,view,position->
            var intent = Intent(this,ShowBigImageActivity::class.java)
            // The cast works because ArrayList is Serializable; the viewer receives every URL plus
            // the tapped index.
            intent.putExtra("images",imagePathList as Serializable)
            intent.putExtra("index",position)
            startActivity(intent)
        }
    }

    /**
     * 打开附件 先查看本地的附件是否存在再选择下载
     */
    private fun openAnnex(fileEntity: AnnexEntity){
        var fileName = fileEntity.name!!
        var dotIndex = fileName.lastIndexOf(".")
        // The suffix starts at the last dot, so "a.b.pdf" gives ".pdf"; a name with no dot gives
        // "", which is never in suffixList, so the toast shows.
        var suffix = if (dotIndex >= 0) fileName.substring(dotIndex) else ""
        var file = cacheFileFor(fileName)
        // The file opens only if the extension is allowed and the name resolves inside the cache
        // directory.
        if(suffixList.contains(suffix) && file != null){
            //打开本地存在的文件
            if(file.exists()){
                openFile(file,suffix)
            }else{//下载文件并打开
                // The download goes to the same cache path, so a later tap finds the file and
                // opens it without downloading.
                dowloadFile(fileName,fileEntity.path,suffix)
            }
        }else{
            var toast = Toast.makeText(this, "暂不支持该文件预览!", Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * 打开文件
     */
    private fun openFile(file:File,suffix:String) {
        var intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        var uri: Uri = if (Build.VERSION.SDK_INT >= 24) {
            FileProvider.getUriForFile(this, "com.sylevo.intelligentteach.xixiu.fileprovider", file)
        } else {
           Uri.fromFile(file)
        }
        // The read grant lets the receiving app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(uri,FileUtils.getMime(suffix))
        // Checking for a handler first avoids ActivityNotFoundException when no app accepts this
        // MIME type.
        if(intent.resolveActivity(packageManager) != null){
            startActivity(intent)
        }else{
            var toast = Toast.makeText(this, "无可用打开方式！", Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * 下载文件
     */
    private fun dowloadFile(fileName:String ,url:String?,suffix:String){
        val httpUtils = HttpUtils()
        // An empty or null url returns silently, with no dialog or message.
        if(TextUtils.isEmpty(url)) return
        var rootPath = cacheFileFor(fileName)?.path ?: return
        // onStart shows the loading dialog, and both onSuccess and onFailure dismiss it.
        httpUtils.download(NetConfig.BASE_IMG_URL + url, rootPath, object : RequestCallBack<File>() {
            override fun onSuccess(responseInfo: ResponseInfo<File>) {
                CustomProgressDialog.dismissLoading()
                var result = responseInfo.result
                openFile(result,suffix)
            }
            override fun onStart() {
                super.onStart()
                CustomProgressDialog.showLoading(this@MessageDetailActivity)
            }

            override fun onLoading(total: Long, current: Long, isUploading: Boolean) {
                super.onLoading(total, current, isUploading)
            }

            // On failure the dialog is closed and nothing is opened.
            override fun onFailure(e: HttpException, s: String) {
                CustomProgressDialog.dismissLoading()
                Toast.makeText(this@MessageDetailActivity, "下载失败", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * 获取附件在缓存目录中的文件，文件不在缓存目录内时返回null
     */
    private fun cacheFileFor(fileName: String): File? {
        val cacheDir = FileUtils.getDiskCacheDir(this)
        // Both paths are canonicalized, which resolves ".." and symbolic links before the prefix
        // test.
        val basePath = File(cacheDir + File.separator).canonicalPath
        // A trailing separator keeps a sibling directory such as "cache2" from matching "cache".
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        val file = File(cacheDir + File.separator + fileName).canonicalFile
        // For example, the name "../x.pdf" resolves to the cache directory's parent, fails the
        // prefix test and gives null.
        return if (file.path.startsWith(prefix)) file else null
    }

    /**
     * The row shows only the attachment name; the caller attaches the click handler.
     */
    private fun createAnnexView(file: AnnexEntity): View {
        var view = View.inflate(this, R.layout.list_item_news_detail_annex, null)
        var name: TextView = view.findViewById<TextView>(R.id.item_annex_name)
        name.text = file.name
        return view
    }

}

/*
 * Shows one item from the Parcelable "item" extra: its HTML body, title, publisher, date,
 * attachment rows, image grid and a state badge. The "type" extra picks the kind of item (0
 * message center, 1 announcement, anything else news), and that choice decides the labels, the
 * popup actions and which server API each action calls. Tapping an attachment goes through
 * openAnnex, which reuses a cached copy or downloads it with dowloadFile before openFile hands it
 * to another app. Popup clicks come back to onClickHandle as flag codes, and each successful
 * request ends in finishCurrent. The activity registers with EventBus in initView, unregisters in
 * onDestroy, and closes on any EventRefreshEntity.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.config.NetConfig
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.adapter.MyGridImageAdapter
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.AnnexEntity
import com.sylevo.intelligentteach.oaoffice.entity.EventRefreshEntity
import com.sylevo.intelligentteach.oaoffice.entity.MessageEntity
import com.sylevo.intelligentteach.oaoffice.param.DeleteMsgParam
import com.sylevo.intelligentteach.oaoffice.param.PublishNoticeParam
import com.sylevo.intelligentteach.oaoffice.param.PublishParam
import com.sylevo.intelligentteach.oaoffice.widget.PublishDetailPopupWindow
import com.sylevo.intelligentteach.utils.FileUtils
import com.sylevo.intelligentteach.utils.ToastUtil
import com.sylevo.intelligentteach.widget.CommonDialog
import com.sylevo.intelligentteach.widget.CustomProgressDialog
import com.lidroid.xutils.HttpUtils
import com.lidroid.xutils.exception.HttpException
import com.lidroid.xutils.http.ResponseInfo
import com.lidroid.xutils.http.callback.RequestCallBack
import java.io.File
import kotlinx.android.synthetic.main.activity_publish_message_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Implements the popup's OnMoreCtrlClickListener so the more-actions menu built in the titlebar
 * listener can report its choices back to onClickHandle.
 */
class PublishMessageDetailActivity : TitlebarActivity(), PublishDetailPopupWindow.OnMoreCtrlClickListener {
    /**
     * Suffixes keep their leading dot and are compared exactly with the suffix cut in openAnnex,
     * so a name ending in ".PDF" is not found here and gets the unsupported-preview toast.
     */
    private val suffixList = arrayListOf<String>(".txt", ".doc", ".docx", ".pdf", ".xls", ".xlsx", ".ppt", ".pptx", ".png", ".jpeg", ".jpg", ".gif", ".mp3", ".wav", ".mp4", ".3gp", ".html", ".htm")
    /**
     * Filled from the intent in initData; the click handlers read it with !!, so they expect the
     * caller to have passed an item.
     */
    private var itemEntity: MessageEntity? = null
    /**
     * Reassigned on every delete tap; it holds only the most recent confirmation dialog.
     */
    private var commonDialog: CommonDialog? = null
    // 0:消息中心  1:公告  其他:新闻
    private var type = 0
    /**
     * Full image URLs in the same order as the grid's data, so a grid position is also an index
     * into this list when opening ShowBigImageActivity.
     */
    private var imagePathList = ArrayList<String>()
    /**
     * Registering here lets onEvent close this screen when any EventRefreshEntity is posted while
     * it is open.
     */
    override fun initView() {
        super.initView()
        EventBus.getDefault().register(this)
        // Turns off nested scrolling on the image grid so it does not take part in nested
        // scrolling on its own.
        rvNewsDetailImgs.isNestedScrollingEnabled = false
    }

    /**
     * The extras must be read before initDetailView runs, because that method reads itemEntity and
     * type straight away.
     */
    override fun initData() {
        super.initData()
        itemEntity = intent.getParcelableExtra("item")
        // A missing "type" extra falls back to 0, the message-center behaviour.
        type = intent.getIntExtra("type", 0)
        initDetailView()
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_publish_message_detail
    }

    /**
     * 显示消息详情
     */
    private fun initDetailView() {
        // Actions 1 and 2 close the screen; 3 and 4 build a new popup on each tap, passing type
        // and the item's state so the popup can offer the actions that fit.
        titlebar.setListener { v, action, extra ->
            when (action) {
                // 左侧按钮：返回
                1, 2 -> finish()
                // 右侧按钮：更多操作
                3, 4 -> {
                    //0:消息中心  1：公告   2:新闻
                    val mPopupWindow = PublishDetailPopupWindow(v.context, type, itemEntity!!.state)
                    mPopupWindow.setOnMoreCtrlClickListener(this)
                    mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0)
                }
            }
        }
        // The base URL lets relative image paths inside the HTML body resolve against
        // BASE_NEWS_IMG_URL.
        webview.loadDataWithBaseURL(NetConfig.BASE_NEWS_IMG_URL, itemEntity?.content, "text/html", "UTF-8", null)
        tvNewsTitle.text = itemEntity?.title
        tvNewsPublisher.text = "发布人：" + itemEntity?.userName
        tvNewsPublishDate.text = itemEntity?.createTime
        val imgs = ArrayList<AnnexEntity>()
        // Each attachment gets its own inflated row, appended in list order, whose click passes
        // that entry to openAnnex.
        itemEntity?.files?.forEach { item ->
            val view = createAnnexView(item)
            view.setOnClickListener { openAnnex(item) }
            llytNewsAnnex.addView(view)
        }
        // Clearing first keeps imagePathList the same length and order as imgs, which the grid
        // click relies on.
        imagePathList.clear()
        itemEntity?.imgs?.forEach {
            imgs.add(it)
            imagePathList.add(NetConfig.BASE_IMG_URL + it.path)
        }
        // The divider appears only when there are both attachments and images; for example 2 files
        // and 0 images, or 0 files and 3 images, both leave it hidden.
        if (itemEntity?.files!!.size > 0) {
            if (itemEntity?.imgs!!.size > 0) {
                divider.visibility = View.VISIBLE
            } else {
                divider.visibility = View.GONE
            }
        } else {
            divider.visibility = View.GONE
        }
        // Exactly one of these four badges is shown for state 0, 1 or 2; any other state leaves
        // all four as the layout defines them.
        val topKips = findViewById<TextView>(R.id.tv_detail_top_kips)
        val publishKips = findViewById<TextView>(R.id.tv_detail_publish_kips)
        val unPublishKips = findViewById<TextView>(R.id.tv_detail_unPublish_kips)
        val unnuKips = findViewById<TextView>(R.id.tv_detail_unnu_kips)
        // These state values line up with the second PublishParam argument sent in onClickHandle:
        // 0 cancels publishing, 1 publishes or unpins, 2 pins.
        when (itemEntity!!.state) {
            0 -> {
                topKips.visibility = View.GONE
                publishKips.visibility = View.GONE
                unPublishKips.visibility = View.VISIBLE
                unnuKips.visibility = View.GONE
            }
            1 -> {
                topKips.visibility = View.GONE
                publishKips.visibility = View.VISIBLE
                unPublishKips.visibility = View.GONE
                unnuKips.visibility = View.GONE
            }
            2 -> {
                topKips.visibility = View.VISIBLE
                publishKips.visibility = View.GONE
                unPublishKips.visibility = View.GONE
                unnuKips.visibility = View.GONE
            }
        }
        // The same two badges are relabelled by type: a message-center item reads as sent or
        // draft, the other types as published or unpublished.
        if (type == 0) {
            publishKips.text = "已发送"
            unPublishKips.text = "草稿"
        } else {
            publishKips.text = "已发布"
            unPublishKips.text = "未发布"
        }
        // The grid is built from the AnnexEntity list; the matching full URLs were put into
        // imagePathList in the same loop.
        var adapter = MyGridImageAdapter<AnnexEntity>(R.layout.grid_item_image, imgs)
        rvNewsDetailImgs.adapter = adapter
        (rvNewsDetailImgs.adapter as MyGridImageAdapter<AnnexEntity>).setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // The viewer gets every image URL plus the tapped position, so it can start at
                // that image and page through the rest.
                val intent = Intent(this@PublishMessageDetailActivity, ShowBigImageActivity::class.java)
                intent.putExtra("images", imagePathList)
                intent.putExtra("index", position)

                startActivity(intent)
            }
        })
    }

    /**
     * The suffix runs from the last dot, so "report.v2.pdf" gives ".pdf" and "README" gives "",
     * which is not in suffixList and shows the toast. A cached file with that name is opened at
     * once; otherwise it is downloaded first.
     */
    private fun openAnnex(fileEntity: AnnexEntity?) {
        val name = fileEntity!!.name
        val lastIndex = name.lastIndexOf(".")
        val suffix = if (lastIndex >= 0) name.substring(lastIndex) else ""
        val file = annexFile(name)
        if (suffixList.contains(suffix) && file != null) {
            if (file.exists()) {
                openFile(file, suffix)
            } else {
                dowloadFile(name, fileEntity.path, suffix)
            }
        } else {
            val toast = Toast.makeText(this, "暂不支持该文件预览!", Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * Returns the cache file for this name, or null when the canonical path leaves the cache
     * directory; for example "../x.pdf" resolves one level up and fails the prefix test. Adding
     * the separator to base stops a sibling directory such as "cache2" from passing as inside
     * "cache".
     */
    private fun annexFile(name: String): File? {
        val dir = File(FileUtils.getDiskCacheDir(this))
        val file = File(dir, name)
        val base = dir.canonicalPath + File.separator
        return if (file.canonicalPath.startsWith(base)) file else null
    }

    /**
     * Hands the file to whatever app handles its MIME type. Shows a toast if no app matches.
     */
    private fun openFile(file: File, suffix: String) {
        // NEW_TASK is added so the viewer app starts in its own task.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val data = if (Build.VERSION.SDK_INT >= 24) {
            FileProvider.getUriForFile(this, "com.sylevo.intelligentteach.xixiu.fileprovider", file)
        } else {
            Uri.fromFile(file)
        }
        // Without the read grant, the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The MIME type is looked up from the suffix, so the system picks an app that can open
        // that kind of file.
        intent.setDataAndType(data, FileUtils.getMime(suffix))

        // If no installed app handles the MIME type, the toast is shown and the screen stays open.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "暂不支持该文件预览!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * url is the server-side path appended to BASE_IMG_URL. The target is the same cache path
     * annexFile gives openAnnex, so a finished download is reused on the next tap.
     */
    private fun dowloadFile(name: String, url: String?, suffix: String) {
        val http = HttpUtils()
        // An empty or null server path returns with no toast and no loading dialog.
        if (TextUtils.isEmpty(url)) return
        var uri = NetConfig.BASE_IMG_URL + url
        // The same cache check as in openAnnex; a name that leaves the cache directory ends the
        // download before it starts.
        val target = annexFile(name) ?: return
        var path = target.path
        // The download writes straight to the cache path that openAnnex checks, so the next tap on
        // the same attachment opens the saved file without downloading it again.
        http.download(uri, path, object : RequestCallBack<File>() {

            override fun onStart() {
                super.onStart()
                CustomProgressDialog.showLoading(this@PublishMessageDetailActivity)
            }

            // Only the base callback runs here, so progress is not shown beyond the loading dialog
            // from onStart.
            override fun onLoading(total: Long, current: Long, isUploading: Boolean) {
                super.onLoading(total, current, isUploading)
            }

            override fun onSuccess(responseInfo: ResponseInfo<File>) {

                // The loading dialog is dismissed before the file is opened, in both success and
                // failure paths.
                CustomProgressDialog.dismissLoading()
                var file = responseInfo.result
                openFile(file, suffix)
            }

            override fun onFailure(error: HttpException, msg: String) {
                CustomProgressDialog.dismissLoading()
                // The target is deleted so that a partial file does not pass openAnnex's exists()
                // check and get opened as if it were complete on the next tap.
                target.delete()
                ToastUtil.toastShort(this@PublishMessageDetailActivity, "下载失败")
            }
        })
    }

    /**
     * 创建附件View
     */
    private fun createAnnexView(t: AnnexEntity?): View {
        // Inflated with no parent; the row is added to llytNewsAnnex by the caller, which also
        // sets its click listener.
        val view = View.inflate(this, R.layout.list_item_news_detail_annex, null)
        val item_annex_name = view.findViewById<TextView>(R.id.item_annex_name)
        item_annex_name.text = t?.name
        return view
    }

    /**
     * Only flag is used: 20 edit, 10 delete, 30 publish, 60 cancel publishing, 40 pin, 50 unpin,
     * each then branching on type.
     */
    override fun onClickHandle(v: View?, flag: Int) {
        when (flag) {
            // 编辑
            20 -> {
                // The edit screen gets flag 200 for the message center, 300 for announcements and
                // 100 for news, along with the whole item; this screen stays open behind it.
                when (type) {
                //0.消息中心
                    0 -> {
                        var intent = Intent(this@PublishMessageDetailActivity, EditsNewsActivity::class.java)
                        intent.putExtra("flag", 200)
                        intent.putExtra("item", itemEntity)
                        startActivity(intent)
                    }
                    1 -> {
                        var intent = Intent(this@PublishMessageDetailActivity, EditsNewsActivity::class.java)
                        intent.putExtra("flag", 300)
                        intent.putExtra("item", itemEntity)
                        startActivity(intent)
                    }
                    else -> {
                        var intent = Intent(this@PublishMessageDetailActivity, EditsNewsActivity::class.java)
                        intent.putExtra("flag", 100)
                        intent.putExtra("item", itemEntity)
                        startActivity(intent)
                    }
                }
            }
            // 删除
            10 -> {
                // On confirm the delete request for the current type is sent; only the cancel
                // branch dismisses the dialog here.
                commonDialog = CommonDialog(this@PublishMessageDetailActivity, 0, "确定删除这条信息！", object : CommonDialog.OnCloseListener {
                    override fun onClick(dialog: Dialog, confirm: Boolean) {
                        if (confirm) {

                            if (type == 0) {
                                // The delete params take a list, so the single item id is wrapped
                                // in a list of one.
                                val ids = ArrayList<Int>()
                                ids.add(itemEntity!!.id)
                                OAApi.getInstance().noticeSendDelete(
                                        DeleteMsgParam(ids),
                                        object : ResponseRetrofitCallBack<String>(this@PublishMessageDetailActivity, true) {
                                            override fun onSuccess(t: String?) {
                                                ToastUtil.toastShort(this@PublishMessageDetailActivity, "删除成功")
                                                finishCurrent()
                                            }
                                        }
                                )
                            } else if (type == 1) {
                                val ids = ArrayList<Int>()
                                ids.add(itemEntity!!.id)
                                OAApi.getInstance().announceDelete(
                                        DeleteMsgParam(ids),
                                        object : ResponseRetrofitCallBack<String>(this@PublishMessageDetailActivity, true) {
                                            override fun onSuccess(t: String?) {
                                                ToastUtil.toastShort(this@PublishMessageDetailActivity, "删除成功")
                                                finishCurrent()
                                            }
                                        }
                                )
                            } else {
                                val ids = ArrayList<Int>()
                                ids.add(itemEntity!!.id)
                                OAApi.getInstance().newsDelete(
                                        DeleteMsgParam(ids),
                                        object : ResponseRetrofitCallBack<String>(this@PublishMessageDetailActivity, true) {
                                            override fun onSuccess(t: String?) {
                                                ToastUtil.toastShort(this@PublishMessageDetailActivity, "删除成功")
                                                finishCurrent()
                                            }
                                        }
                                )
                            }

                        } else {
                            dialog.dismiss()
                        }
                    }
                })
                // The dialog is shown only after its listener is set, so a confirm tap always has
                // a handler.
                commonDialog?.show()
            }
            // 发布
            30 -> {
                when (type) {
                //0.消息中心
                    0 -> {
                        val ids = ArrayList<Int>()
                        ids.add(itemEntity!!.id)
                        // Message-center publishing sends just the item id and gets a
                        // MessageEntity back, unlike announcements and news, which send a list
                        // plus a status code.
                        OAApi.getInstance().noticePublish(
                                PublishNoticeParam(itemEntity!!.id),
                                object : ResponseRetrofitCallBack<MessageEntity>(this@PublishMessageDetailActivity, true) {
                                    override fun onSuccess(t: MessageEntity?) {
                                        ToastUtil.toastShort(this@PublishMessageDetailActivity, "发送成功")
                                        finishCurrent()
                                    }
                                }
                        )
                    }
                    1 -> {
                        val ids = ArrayList<Int>()
                        ids.add(itemEntity!!.id)
                        // Every announcement state change goes through announcePublish and differs
                        // only in the status value: 1 here, 0 to cancel, 2 to pin, 1 to unpin.
                        OAApi.getInstance().announcePublish(
                                PublishParam(ids, 1),
                                object : ResponseRetrofitCallBack<String>(this@PublishMessageDetailActivity, true) {
                                    override fun onSuccess(t: String?) {
                                        ToastUtil.toastShort(this@PublishMessageDetailActivity, "发布成功")
                                        finishCurrent()
                                    }
                                }
                        )
                    }
                    else -> {
                        val ids = ArrayList<Int>()
                        ids.add(itemEntity!!.id)
                        // News uses newsPublish with the same status codes as announcements.
                        OAApi.getInstance().newsPublish(
                                PublishParam(ids, 1),
                                object : ResponseRetrofitCallBack<String>(this@PublishMessageDetailActivity, true) {
                                    override fun onSuccess(t: String?) {
                                        ToastUtil.toastShort(this@PublishMessageDetailActivity, "发布成功")
                                        finishCurrent()
                                    }
                                }
                        )
                    }
                }
            }
            // 取消发布
            60 -> {
                when (type) {
                //0.消息中心
                    0 -> {
                        // The message center has its own cancel call taking a single id, not a
                        // status code.
                        OAApi.getInstance().noticeCancelPublish(
                                PublishNoticeParam(itemEntity!!.id),
                                object : ResponseRetrofitCallBack<MessageEntity>(this@PublishMessageDetailActivity, true) {
                                    override fun onSuccess(t: MessageEntity?) {
                                        ToastUtil.toastShort(this@PublishMessageDetailActivity, "撤销成功")
                                        finishCurrent()
                                    }
                                }
                        )
                    }
                    1 -> {
                        val ids = ArrayList<Int>()
                        ids.add(itemEntity!!.id)
                        // Cancelling an announcement resends announcePublish with status 0 rather
                        // than calling a separate endpoint.
                        OAApi.getInstance().announcePublish(
                                PublishParam(ids, 0),
                                object : ResponseRetrofitCallBack<String>(this@PublishMessageDetailActivity, true) {
                                    override fun onSuccess(t: String?) {
                                        ToastUtil.toastShort(this@PublishMessageDetailActivity, "取消发布")
                                        finishCurrent()
                                    }
                                }
                        )
                    }
                    else -> {
                        val ids = ArrayList<Int>()
                        ids.add(itemEntity!!.id)
                        OAApi.getInstance().newsPublish(
                                PublishParam(ids, 0),
                                object : ResponseRetrofitCallBack<String>(this@PublishMessageDetailActivity, true) {
                                    override fun onSuccess(t: String?) {
                                        ToastUtil.toastShort(this@PublishMessageDetailActivity, "取消发布")
                                        finishCurrent()
                                    }
                                }
                        )
                    }
                }
            }
            // 置顶（消息中心不支持）
            40 -> {
                // Type 0 has no pin action: no request is sent and no message is shown.
                when (type) {
                    0 -> {
                    }
                    1 -> {
                        val ids = ArrayList<Int>()
                        ids.add(itemEntity!!.id)
                        // Pinning sends status 2, the state value for which initDetailView shows
                        // the top badge.
                        OAApi.getInstance().announcePublish(
                                PublishParam(ids, 2),
                                object : ResponseRetrofitCallBack<String>(this@PublishMessageDetailActivity, true) {
                                    override fun onSuccess(t: String?) {
                                        ToastUtil.toastShort(this@PublishMessageDetailActivity, "置顶成功")
                                        finishCurrent()
                                    }
                                }
                        )
                    }
                    else -> {
                        val ids = ArrayList<Int>()
                        ids.add(itemEntity!!.id)
                        OAApi.getInstance().newsPublish(
                                PublishParam(ids, 2),
                                object : ResponseRetrofitCallBack<String>(this@PublishMessageDetailActivity, true) {
                                    override fun onSuccess(t: String?) {
                                        ToastUtil.toastShort(this@PublishMessageDetailActivity, "置顶成功")
                                        finishCurrent()
                                    }
                                }
                        )
                    }
                }

            }
            // 取消置顶（消息中心不支持）
            50 -> {
                // Type 0 has no unpin action either, so the tap does nothing.
                when (type) {
                    0 -> {
                    }
                    1 -> {
                        val ids = ArrayList<Int>()
                        ids.add(itemEntity!!.id)
                        // Unpinning sends status 1, the same request as publishing; only the toast
                        // text differs.
                        OAApi.getInstance().announcePublish(
                                PublishParam(ids, 1),
                                object : ResponseRetrofitCallBack<String>(this@PublishMessageDetailActivity, true) {
                                    override fun onSuccess(t: String?) {
                                        ToastUtil.toastShort(this@PublishMessageDetailActivity, "取消置顶")
                                        finishCurrent()
                                    }
                                }
                        )
                    }
                    else -> {
                        val ids = ArrayList<Int>()
                        ids.add(itemEntity!!.id)
                        OAApi.getInstance().newsPublish(
                                PublishParam(ids, 1),
                                object : ResponseRetrofitCallBack<String>(this@PublishMessageDetailActivity, true) {
                                    override fun onSuccess(t: String?) {
                                        ToastUtil.toastShort(this@PublishMessageDetailActivity, "取消置顶")
                                        finishCurrent()
                                    }
                                }
                        )
                    }
                }

            }
        }

    }

    /**
     * Runs for any EventRefreshEntity, whether posted by another screen or by finishCurrent here,
     * and closes this screen so it does not show an item that has since changed.
     */
    @Subscribe
    fun onEvent(event: EventRefreshEntity) {
        finish()
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops later events from reaching this destroyed
        // activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * The event is posted before finishing so that other registered screens can refresh; this
     * activity's own onEvent is registered too and receives it.
     */
    private fun finishCurrent() {
        EventBus.getDefault().post(EventRefreshEntity())
        finish()
    }
}

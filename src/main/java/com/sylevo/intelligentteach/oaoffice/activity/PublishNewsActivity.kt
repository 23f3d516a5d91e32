/*
 * Builds a single form screen that publishes a notice, a news item or an announcement, chosen by
 * the integer "flag" extra (200, 100 or 300; 200 when absent). initData reads the extras, sets the
 * title and the visible rows, and wires the picture grid and the attachment list. initView wires
 * the title-bar back guard, the text watcher, the receiver picker and the submit button.
 * Submitting runs a callback chain: pictures upload first, then attachments, and submitData sends
 * the mode-specific request only after each batch has returned one id per selected item. The id
 * lists, typeId, usersIds and stateNotice are shared state, filled in along the way and read by
 * the final request.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.sylevo.intelligentteach.adapter.GridImageAdapter
import com.sylevo.intelligentteach.adapter.ListAnnexeAdapter
import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.bean.AnnexeBean
import com.sylevo.intelligentteach.callback.OnPicSelectCallback
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.CodeEntity
import com.sylevo.intelligentteach.oaoffice.entity.EventRefreshEntity
import com.sylevo.intelligentteach.oaoffice.entity.FileBean
import com.sylevo.intelligentteach.oaoffice.entity.MessageEntity
import com.sylevo.intelligentteach.oaoffice.param.AnnouncePublisParam
import com.sylevo.intelligentteach.oaoffice.param.CodeParam
import com.sylevo.intelligentteach.oaoffice.param.NewsPublisParam
import com.sylevo.intelligentteach.oaoffice.param.NoticePublishParam
import com.sylevo.intelligentteach.oaoffice.utils.DepartMemberUtils
import com.sylevo.intelligentteach.oaoffice.utils.FilterUtil
import com.sylevo.intelligentteach.oaoffice.utils.SysFileUtils
import com.sylevo.intelligentteach.oaoffice.widget.SpaceItemDecoration
import com.sylevo.intelligentteach.titlebar.CommonTitleBar
import com.sylevo.intelligentteach.utils.ActivityHelper
import com.sylevo.intelligentteach.utils.DensityUtil
import com.sylevo.intelligentteach.utils.FileUtils
import com.sylevo.intelligentteach.utils.LogUtil
import com.sylevo.intelligentteach.utils.PictureSelectorUtil
import com.sylevo.intelligentteach.utils.SysUtil
import com.sylevo.intelligentteach.utils.ToastUtil
import com.sylevo.intelligentteach.widget.CommonDialog
import com.sylevo.intelligentteach.widget.CustomProgressDialog
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.publish_noices_layout.*
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.ArrayList

/**
 * Implements TextWatcher itself, so edits to the content field drive the remaining-character
 * counter through the three callbacks below.
 */
class PublishNewsActivity : TitlebarActivity(), TextWatcher {
    var commonDialog: CommonDialog? = null
    private var imageAdapter: GridImageAdapter? = null
    private var annexeAdapter: ListAnnexeAdapter? = null
    /**
     * Category options from the last news-type request. The picker's selected index maps into this
     * list to get typeId.
     */
    var mTypes = arrayListOf<CodeEntity>()
    private var messageEntity: MessageEntity? = null
    var selectPicList = arrayListOf<LocalMedia>()
    var selectAnnexeList = arrayListOf<AnnexeBean>()
    /**
     * Server ids for uploaded pictures, filled asynchronously. When its size reaches
     * selectPicList's size, the chain moves on.
     */
    var uploadPicIds = arrayListOf<Int>()
    /**
     * Server ids for uploaded attachments. When its size reaches selectAnnexeList's size,
     * submitData is called.
     */
    var uploadFileIds = arrayListOf<Int>()
    /**
     * Sent with every submit request and cleared in finishCurrent.
     */
    private var removeFileIds = arrayListOf<Int>()
    /**
     * Receiver ids for notices, replaced each time the member picker returns.
     */
    private var usersIds = arrayListOf<Int>()
    /**
     * Selected news category id. While it is empty, submitting in news mode is refused.
     */
    var typeId: String = ""
    /**
     * Mode switch: 200 is notice, 100 is news, 300 is announcement. It is read from the intent in
     * initData.
     */
    private var flag = 100
    private var wordCount: TextView? = null
    /**
     * Latest content text, captured in onTextChanged so afterTextChanged can compute the counter.
     */
    private var temp: CharSequence? = null
    private var path = ""
    /**
     * Notice state sent to the server. It is parsed from the checked radio button's tag at submit
     * time.
     */
    private var stateNotice = 0

    override fun getLayoutResID(): Int {
        return R.layout.publish_noices_layout
    }

    override fun initView() {
        super.initView()
        titlebar.listener = object : CommonTitleBar.OnTitleBarListener {
            override fun onClicked(v: View?, action: Int, extra: String?) {
                when (action) {
                    // Title-bar actions 1 and 2 both ask for confirmation. Confirming finishes
                    // without saving; cancelling only dismisses the dialog.
                    2, 1 -> {
                        commonDialog = CommonDialog(this@PublishNewsActivity, 0, "确定返回，您还没提交信息呢！", object : CommonDialog.OnCloseListener {
                            override fun onClick(dialog: Dialog, confirm: Boolean) {
                                when (confirm) {
                                    true -> {
                                        dialog.dismiss()
                                        finish()
                                    }
                                    false -> {
                                        dialog.dismiss()
                                    }
                                }
                            }
                        })
                        commonDialog!!.show()
                    }
                }

            }
        }
        wordCount = findViewById<TextView>(R.id.tv_repair_fault_word_count)

        tvNoticeType.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) = getNewsTypes(this@PublishNewsActivity, p0)
        })

        etContentDescribe.addTextChangedListener(this)

        publish_member_rel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Request code 2 pairs with the resultCode 2 branch in onActivityResult, which
                // fills the receiver names and usersIds.
                ActivityHelper.jumpActivityResult(this@PublishNewsActivity, SelectAttendeeFirstStepActivity::class.java, 2)
            }
        })

        // Title and content share one filter pair: a pattern filter built by FilterUtil with its
        // prompt text, then a 1000-character cap that matches the counter in afterTextChanged.
        var nameFilter = InputFilter.LengthFilter(1000)
        var filter = FilterUtil.getInputFilter(this@PublishNewsActivity, "不支持表情符号", "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[☀-⟿]")

        etContentDescribe.filters = arrayOf(filter, nameFilter)
        etNoticeTitle.filters = arrayOf(filter, nameFilter)

        btnPublishSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                SysUtil.hideSoftInput(this@PublishNewsActivity, v!!)
                // Validation runs in a fixed order: the title for every mode, the category only
                // for news, the receivers only for notices. Each failure shows a toast and returns
                // before the loading dialog appears.
                val titleTxt = findViewById<EditText>(R.id.etNoticeTitle).text.toString().trim()
                if (TextUtils.isEmpty(titleTxt)) {
                    ToastUtil.toastShort(this@PublishNewsActivity, "请输入标题")
                    return
                }
                if (flag == 100 && TextUtils.isEmpty(typeId)) {
                    ToastUtil.toastShort(this@PublishNewsActivity, "请选择分类")
                    return
                }
                if (flag == 200) {
                    val receiver = findViewById<TextView>(R.id.tvNoticeMember)
                    if (TextUtils.isEmpty(receiver.text.toString())) {
                        ToastUtil.toastShort(this@PublishNewsActivity, "请选择接收人")
                        return
                    } else {
                        var radioButton = findViewById<RadioButton>(findViewById<RadioGroup>(R.id.checkNoticeState).checkedRadioButtonId)
                        // The tag must hold an integer string. In notice mode initTitleName checks
                        // the first button, so a checked button exists here.
                        stateNotice = radioButton.tag.toString().toInt()
                    }
                }
                val contentTxt = findViewById<EditText>(R.id.etContentDescribe).text.toString()

                // The loading dialog stays up until one of the submit methods' success callbacks
                // dismisses it.
                CustomProgressDialog.showLoading(this@PublishNewsActivity)
                // Starts at the first non-empty stage: pictures, then attachments, otherwise a
                // direct submit. The later stages are started from the upload callbacks.
                if (selectPicList.size > 0) {
                    uploadImage(titleTxt, contentTxt)
                } else if (selectAnnexeList.size > 0) {
                    uploadAnnexe(titleTxt, contentTxt)
                } else {
                    submitData(titleTxt, contentTxt)
                }
            }
        })
        ivAddAnnex.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Asks for any MIME type and for openable content only. The result comes back with
                // request code 1.
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "*/*"
                intent.addCategory(Intent.CATEGORY_OPENABLE)

                startActivityForResult(intent, 1)
            }
        })

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        temp = s
    }

    override fun afterTextChanged(s: Editable?) {
        if (wordCount != null) {
            // Remaining equals 1000 minus the current length. For example, 250 typed characters
            // shows 750.
            wordCount!!.text = "剩余" + (1000 - temp!!.length) + "字符"

        }

        // The length filter stops input at 1000 characters, so equality marks the moment the cap
        // is hit.
        if (findViewById<EditText>(R.id.etContentDescribe).text.toString().length == 1000) {
            ToastUtil.toastShort(this@PublishNewsActivity, "内容不可超过1000字符")
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) { //文件选择返回
            if (resultCode == Activity.RESULT_OK) {
                // There are three ways to get a local path. A file URI gives its path directly.
                // SDK levels above 19 use SysFileUtils.getPath, with null mapped to empty. Older
                // levels use getRealPathFromURI.
                val uri = data!!.data!!
                val uriStr = uri.scheme!!
                if ("file".equals(uriStr, true)) {
                    path = uri.path!!
                    LogUtil.e("path1", path)
                    addAnnexeList(path)
                } else if (Build.VERSION.SDK_INT > 19) { //4.4以上系统使用这个方法获取路径
                    // addAnnexeList ignores an empty path, so an unresolved URI adds nothing.
                    path = SysFileUtils.getPath(this@PublishNewsActivity, uri) ?: ""
                    LogUtil.e("path1", path)
                    addAnnexeList(path)
                } else {
                    path = SysFileUtils.getRealPathFromURI(this@PublishNewsActivity, uri)!!
                    LogUtil.e("path1", path)
                    addAnnexeList(path)
                }

            }
        } else if (requestCode == 2 && resultCode == 2) {
            var receiver = findViewById<TextView>(R.id.tvNoticeMember)
            receiver.setText(DepartMemberUtils.selectMemberName)
            // Clears the list before copying, so a repeated pick replaces the receivers instead of
            // adding to them. Each selected id is converted with toInt.
            usersIds.clear()
            DepartMemberUtils.getSelectMemberId().forEach {
                usersIds.add(it.toInt())
            }
        }
    }


    override fun initData() {
        super.initData()
        // A missing flag defaults to 200, which is notice mode.
        flag = intent.getIntExtra("flag", 200)
        messageEntity = intent.getParcelableExtra<MessageEntity>("item")

        // Only the presence of the passed item matters here: it picks the title prefix.
        messageEntity?.let {
            initTitleName("编辑")
        } ?: initTitleName("发布")
        initPictureSelector()
        initAnnexeSelector()
    }

    private fun initTitleName(name: String) {

        // Notice mode shows the receiver and state rows and hides the category row. News mode
        // shows only the category row. Any other flag hides all three.
        if (flag == 200) {
            mTitlebar.centerTextView.text = "$name" + "通知"
            var publish_member_rel = findViewById<RelativeLayout>(R.id.publish_member_rel)
            publish_member_rel.visibility = View.VISIBLE
            var publish_state_rel = findViewById<RelativeLayout>(R.id.publish_state_rel)
            publish_state_rel.visibility = View.VISIBLE
            var publish_type_rel = findViewById<RelativeLayout>(R.id.publish_type_rel)
            publish_type_rel.visibility = View.GONE
            var checkNoticeState = findViewById<RadioGroup>(R.id.checkNoticeState)
            var viewChild = checkNoticeState.getChildAt(0)
            var radioButton = findViewById<RadioButton>(viewChild.id)
            // Pre-checks the first state option, so submit can always read a checked button's tag.
            radioButton.isChecked = true

        } else if (flag == 100) {
            mTitlebar.centerTextView.text = "$name" + "新闻"
            var publish_member_rel = findViewById<RelativeLayout>(R.id.publish_member_rel)
            publish_member_rel.visibility = View.GONE
            var publish_state_rel = findViewById<RelativeLayout>(R.id.publish_state_rel)
            publish_state_rel.visibility = View.GONE
            var publish_type_rel = findViewById<RelativeLayout>(R.id.publish_type_rel)
            publish_type_rel.visibility = View.VISIBLE
        } else {
            mTitlebar.centerTextView.text = "$name" + "公告"
            var publish_member_rel = findViewById<RelativeLayout>(R.id.publish_member_rel)
            publish_member_rel.visibility = View.GONE
            var publish_state_rel = findViewById<RelativeLayout>(R.id.publish_state_rel)
            publish_state_rel.visibility = View.GONE
            var publish_type_rel = findViewById<RelativeLayout>(R.id.publish_type_rel)
            publish_type_rel.visibility = View.GONE
        }
    }

    private fun addAnnexeList(pat: String) {
        // Drops the empty paths left by failed URI resolution.
        if (TextUtils.isEmpty(pat)) return
        val file = File(pat)
        val bean = AnnexeBean()
        bean.name = file.name
        bean.type = 0x1
        bean.path = pat
        selectAnnexeList.add(bean)
        // Hands the whole list back to the adapter each time a file is added.
        annexeAdapter!!.setList(selectAnnexeList)
    }

    // 获取类型
    private fun getNewsTypes(context: Activity, it: View) {
        // Fetches the categories on every click. An empty response is replaced by a single
        // placeholder entry with id -1, so the picker always has an option.
        OAApi.getInstance().getByCode(CodeParam("news-type"), object : ResponseRetrofitCallBack<List<CodeEntity>>(this@PublishNewsActivity, true) {
            override fun onSuccess(t: List<CodeEntity>?) {
                if (t!!.size > 0) {
                    mTypes.clear()
                    mTypes.addAll(t)
                } else {
                    mTypes.clear()
                    var entity = CodeEntity()
                    entity.id = "-1"
                    entity.name = "不限"
                    mTypes.add(entity)
                }

                var types: ArrayList<String> = ArrayList()
                mTypes.forEach {
                    types.add(it.name)
                }
                // option1 indexes mTypes, which lines up with types because both are built in the
                // same order.
                val pvOptions = OptionsPickerBuilder(context, OnOptionsSelectListener { option1, _, _, _ ->
                    typeId = mTypes[option1].id
                    findViewById<TextView>(R.id.tvNoticeType).setText(mTypes[option1].name)
                }).build<String>()
                pvOptions.setPicker(types)
                pvOptions.show()
            }
        })

    }

    private fun openFile(file: String, mime: String) {
        try {
            var uri: Uri
            // From Android N a file URI cannot be shared with another app. A FileProvider content
            // URI under packageName + ".fileprovider" is used instead, and read permission is
            // granted through the intent flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, packageName + ".fileprovider", File(file))
            } else {
                uri = Uri.fromFile(File(file))
            }
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(uri, mime)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    private fun initAnnexeSelector() {
        rvNoticeUploadedAnnexe.isNestedScrollingEnabled = false
        rvNoticeUploadedAnnexe.addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(10, this@PublishNewsActivity)))
        //item点击事件

        if (annexeAdapter == null) {
            annexeAdapter = ListAnnexeAdapter(this@PublishNewsActivity, object : ListAnnexeAdapter.OnItemClickListener {
                override fun onItemClick(position: Int, v: View?) {
                    // Takes the extension from the last dot. For example, report.pdf gives dot 6
                    // and ".pdf". A name without a dot gives an empty extension, which is passed
                    // to FileUtils.getMime.
                    val dot = selectAnnexeList[position].name.lastIndexOf(".")
                    openFile(selectAnnexeList[position].path, FileUtils.getMime(selectAnnexeList[position].name.substring(if (dot >= 0) dot else selectAnnexeList[position].name.length, selectAnnexeList[position].name.length)))
                }

            })
        }

        annexeAdapter?.setList(selectAnnexeList)
        rvNoticeUploadedAnnexe.adapter = annexeAdapter
    }

    private fun initPictureSelector() {
        rvNoticeUploadPic.isNestedScrollingEnabled = false
        rvNoticeUploadPic.addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(10, this@PublishNewsActivity)))
        if (imageAdapter == null) {
            // The callback replaces selectPicList's contents in place, so the list reference
            // handed to the adapter stays the same.
            imageAdapter = PictureSelectorUtil.getPicSelectImageAdapter(this, selectPicList, object : OnPicSelectCallback {
                override fun onPicSelect(result: MutableList<LocalMedia>?) {
                    this@PublishNewsActivity.selectPicList.clear()
                    this@PublishNewsActivity.selectPicList.addAll(result!!)
                    imageAdapter?.notifyDataSetChanged()
                }
            })
        }

        imageAdapter?.setList(selectPicList)
        rvNoticeUploadPic.adapter = imageAdapter
    }


    private fun uploadImage(title: String, content: String) {
        // Every upload is started inside the loop. Ids are appended as each success arrives, so
        // their order follows completion order, not selection order.
        uploadPicIds.clear()
        selectPicList.forEachIndexed { index, localMedia ->
            var path: String = localMedia.compressPath
            var file = File(path)

            OAApi.getInstance().uploadFile(file, object : ResponseRetrofitCallBack<FileBean>(this@PublishNewsActivity, false) {
                override fun onSuccess(t: FileBean?) {
                    uploadPicIds.add(t?.id!!.toInt())
                    // 图片全部上传完成后，再上传附件或直接提交
                    if (uploadPicIds.size == selectPicList.size) {
                        if (selectAnnexeList.size > 0) {
                            uploadAnnexe(title, content)
                        } else {
                            submitData(title, content)
                        }
                    }
                }
            })
        }
    }

    fun uploadAnnexe(title: String, content: String) {
        // Cleared at the start so a repeated submit does not count ids from an earlier attempt.
        uploadFileIds.clear()
        selectAnnexeList.forEachIndexed { index, annexeBean ->
            var path: String = annexeBean.path
            var file = File(path)

            OAApi.getInstance().uploadFile(file, object : ResponseRetrofitCallBack<FileBean>(this@PublishNewsActivity, false) {
                override fun onSuccess(t: FileBean?) {
                    uploadFileIds.add(t?.id!!.toInt())
                    // Waits for one id per selected attachment before calling submitData, the same
                    // counting rule used for pictures.
                    if (uploadFileIds.size == selectAnnexeList.size) {
                        submitData(title, content)
                    }
                }
            })
        }
    }

    /**
     * Dispatches on flag. A flag other than 200, 100 or 300 sends no request.
     */
    fun submitData(title: String, content: String) {
        if (flag == 200)
            submitNotice(title, content)
        else if (flag == 100)
            submitNews(title, content)
        else if (flag == 300)
            submitAnnouncement(title, content)
    }

    // 提交通知
    private fun submitNotice(title: String, content: String) {
        // Sends the notice with stateNotice as a string, two empty strings, usersIds and the three
        // id lists.
        OAApi.getInstance().noticeAdd(NoticePublishParam(title, content, stateNotice.toString(), "", "", usersIds, uploadPicIds, uploadFileIds, removeFileIds), object : ResponseRetrofitCallBack<MessageEntity>(this@PublishNewsActivity, false) {
            override fun onSuccess(t: MessageEntity?) {
                CustomProgressDialog.dismissLoading()
                finishCurrent()
            }
        })
    }

    private fun submitAnnouncement(title: String, content: String) {
        OAApi.getInstance().announceAdd(AnnouncePublisParam(title, content, uploadPicIds, uploadFileIds, removeFileIds), object : ResponseRetrofitCallBack<MessageEntity>(this@PublishNewsActivity, false) {
            override fun onSuccess(t: MessageEntity?) {
                CustomProgressDialog.dismissLoading()
                finishCurrent()
            }
        })
    }

    private fun submitNews(title: String, content: String) {
        // Sends the news item with the selected typeId; news is the only mode that includes a
        // category.
        OAApi.getInstance().newsAdd(NewsPublisParam(title, content, typeId, uploadPicIds, uploadFileIds, removeFileIds), object : ResponseRetrofitCallBack<MessageEntity>(this@PublishNewsActivity, false) {
            override fun onSuccess(t: MessageEntity?) {
                CustomProgressDialog.dismissLoading()
                finishCurrent()
            }
        })
    }

    /**
     * Runs only from a submit success callback. It clears the form state, posts EventRefreshEntity
     * on the default EventBus so subscribers can reload, and finishes the screen.
     */
    private fun finishCurrent() {
        ToastUtil.toastShort(this@PublishNewsActivity, "提交成功")
        typeId = ""
        findViewById<TextView>(R.id.tvNoticeType).setText("")
        findViewById<TextView>(R.id.tvNoticeMember).setText("")
        findViewById<TextView>(R.id.etContentDescribe).setText("")
        findViewById<TextView>(R.id.etNoticeTitle).setText("")
        selectPicList.clear()
        findViewById<RecyclerView>(R.id.rvNoticeUploadPic).adapter?.notifyDataSetChanged()
        uploadPicIds.clear()
        removeFileIds.clear()
        EventBus.getDefault().post(EventRefreshEntity());
        finish()
    }

}

/*
 * Edits an existing news item, notice or announcement, picked by the integer "flag" extra: 200 for
 * a notice, 100 for news, and any other value for an announcement. The form is filled in from the
 * MessageEntity passed as "item". On submit the input is checked, then the work runs as a chain:
 * images are uploaded, or mapped back to their existing ids, then attachments are handled, then
 * submitData sends the update request for that flag. Each stage moves on only when its id list
 * grows to the size of its selection list, so uploadPicIds, uploadFileIds and removeFileIds are
 * shared state. On success the form is cleared, an EventRefreshEntity is posted and the screen
 * closes.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.sylevo.intelligentteach.adapter.GridImageAdapter
import com.sylevo.intelligentteach.adapter.ListAnnexeAdapter
import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.bean.AnnexeBean
import com.sylevo.intelligentteach.callback.OnPicSelectCallback
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.config.NetConfig
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.AnnexEntity
import com.sylevo.intelligentteach.oaoffice.entity.CodeEntity
import com.sylevo.intelligentteach.oaoffice.entity.EventRefreshEntity
import com.sylevo.intelligentteach.oaoffice.entity.FileBean
import com.sylevo.intelligentteach.oaoffice.entity.MessageEntity
import com.sylevo.intelligentteach.oaoffice.param.CodeParam
import com.sylevo.intelligentteach.oaoffice.param.UPDateAnnounceParam
import com.sylevo.intelligentteach.oaoffice.param.UPDateNewsParam
import com.sylevo.intelligentteach.oaoffice.param.UPDateNoticeParam
import com.sylevo.intelligentteach.oaoffice.utils.DepartMemberUtils
import com.sylevo.intelligentteach.oaoffice.utils.EditMsgUtil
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
import kotlinx.android.synthetic.main.edit_noices_layout.*
import org.greenrobot.eventbus.EventBus
import java.io.File

class EditsNewsActivity : TitlebarActivity() {

    override fun getLayoutResID() = R.layout.edit_noices_layout

    /**
     * A new dialog is created on every matching title-bar click, and this field holds only the
     * latest one.
     */
    var commonDialog :CommonDialog? = null

    override fun initView() {
        super.initView()
        findViewById<CommonTitleBar>(R.id.titlebar).setListener(object : CommonTitleBar.OnTitleBarListener{
            override fun onClicked(v: View?, action: Int, extra: String?) {
                // Either of these action codes asks for confirmation instead of leaving at once.
                // Confirming dismisses the dialog and finishes the screen, while cancelling only
                // dismisses it.
                if(action == 2 || action == 1) {
                    commonDialog = CommonDialog(this@EditsNewsActivity, 0,
                            "确定返回，您还没提交信息呢！", object : CommonDialog.OnCloseListener {
                        override fun onClick(dialog: Dialog?, confirm: Boolean) {
                            if (confirm) {
                                dialog!!.dismiss()
                                finish()
                            } else {
                                dialog!!.dismiss()
                            }
                        }
                    })
                    commonDialog!!.show()
                }
            }
        })

        //新闻分类
        tvNoticeType.setOnClickListener {
            // The type list is fetched again from the server on every tap before the picker opens.
            getNewsTypes(this@EditsNewsActivity,it)
        }

        //选择通知接收人
        publish_member_rel.setOnClickListener {
            // Request code 2. onActivityResult reads the chosen members only when the result code
            // is also 2.
            ActivityHelper.jumpActivityResult(this@EditsNewsActivity,SelectAttendeeFirstStepActivity ::class.java,2)
        }

        // One filter instance is shared by both text fields, and input matching this pattern is
        // rejected with the toast message.
        val filter = FilterUtil.getInputFilter(this, "不支持表情符号",
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]")

        etContentDescribe.filters = arrayOf(filter)
        etNoticeTitle.filters = arrayOf(filter)

        //提交数据
        btnPublishSubmit.setOnClickListener {
            SysUtil.hideSoftInput(this@EditsNewsActivity,it)
            val title = etNoticeTitle.text.toString()
            if(TextUtils.isEmpty(title)) {
                ToastUtil.toastShort(this@EditsNewsActivity,"请输入标题")
                return@setOnClickListener
            }
            // A category is required only for news (flag 100). typeId is set either by the picker
            // or by initTitleName.
            if(flag == 100 && typeId == "") {
                ToastUtil.toastShort(this@EditsNewsActivity,"请选择分类")
                return@setOnClickListener
            }
            if(flag == 200) {
                val member = tvNoticeMember.text.toString()
                if(TextUtils.isEmpty(member)) {
                    ToastUtil.toastShort(this@EditsNewsActivity,"请选择接收人")
                    return@setOnClickListener
                }
               // For notices, the tag of the checked radio button is parsed as the state number.
               // If no button is checked, stateNotice keeps its earlier value, which starts at 0.
               val id = checkNoticeState.checkedRadioButtonId
                val radioButton = findViewById<RadioButton>(id)
                if (radioButton != null) stateNotice = radioButton.tag.toString().toInt()
            }
            val describe = etContentDescribe.text.toString()
            // The loading dialog is dismissed in the success handlers of submitNotice,
            // submitAnnouncement and submitNews.
            CustomProgressDialog.showLoading(this)
            // Both lists are cleared so that ids from an earlier attempt do not count toward the
            // size checks that move the chain to its next stage.
            uploadPicIds.clear()
            uploadFileIds.clear()
            // Images are handled first, then attachments, then the update request. Each stage
            // starts the next one itself, so only the first stage that has work is called here.
            if(selectPicList.size > 0){//上传图片
                uploadImage(title,describe)
            } else if(selectAnnexeList.size > 0){//上传附件
                uploadAnnexe(title,describe)
            } else{
                //提交信息
                submitData(title,describe)
            }

        }

        //选择文件附件
        ivAddAnnex.setOnClickListener {
            // Request code 1 accepts any openable file type. The result is turned into a path in
            // onActivityResult.
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(intent, 1)
        }
    }


    private  var messageEntity : MessageEntity?= null


    /**
     * The notice state is sent as a string, so a value of 1 goes out as "1".
     */
    private var stateNotice : Int ? = 0
    /**
     * initData always replaces this default with the "flag" extra, whose own default is 200.
     */
    private var flag = 100

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // A "file" URI gives its path directly. Other URIs are resolved by SysFileUtils, with
            // getPath above API 19 and getRealPathFromURI otherwise. A null from getPath becomes
            // "", which addAnnexeList ignores.
            val uri = data!!.data
            val scheme: String = uri!!.scheme!!
            if (scheme.equals("file", ignoreCase = true)) {
                path = uri.path!!
                LogUtil.e("path1",path)
                addAnnexeList(path)
            } else {
                //4.4以后
                if (Build.VERSION.SDK_INT > 19) {
                    path = this@EditsNewsActivity.let { SysFileUtils.getPath(it, uri) } ?: ""
                    LogUtil.e("path1",path)
                    addAnnexeList(path)
                } else {
                    path = this@EditsNewsActivity.let { SysFileUtils.getRealPathFromURI(it, uri) }
                    LogUtil.e("path1",path)
                    addAnnexeList(path)
                }
            }
        } else if(requestCode == 2 && resultCode == 2){
            tvNoticeMember.text = DepartMemberUtils.selectMemberName
            usersIds.clear()
            DepartMemberUtils.selectMemberId.forEach {
                usersIds.add(it.toInt())
            }
        }
    }




    override fun initData() {
        super.initData()
        flag = intent.getIntExtra("flag",200)
        messageEntity = intent.getParcelableExtra<MessageEntity>("item")
        if(messageEntity != null) {
            // The shared member selection is reset and seeded with the entity's current users, so
            // the member picker opens with the existing recipients.
            DepartMemberUtils.selectMember.clear()
            if (messageEntity!!.users != null && messageEntity!!.users!!.size > 0) DepartMemberUtils.selectMember.addAll(messageEntity!!.users!!)
            initTitleName("编辑")
        } else {
            initTitleName("发布")
        }
        // These three build the removal candidates, the picture list and the attachment list from
        // the entity's files and images.
        initRemoveAnnexe()
        initPictureSelector()
        initAnnexeSelector()
    }


    /**
     * Holds the existing files and images of the entity as candidates for deletion.
     * getRemoveAnnexe narrows this down to removeFileIds.
     */
    private var removeFileList = arrayListOf<AnnexEntity>()

    //初始化移除附件列表
    private fun initRemoveAnnexe() {
        // Candidates are appended, not replaced, so a second call without clearing the list would
        // add every entry twice. getRemoveAnnexe clears the list before calling this.
        if(messageEntity!!.files.size > 0) {
            messageEntity!!.files.forEach {
                removeFileList.add(it)
            }
        }
        if(messageEntity!!.imgs.size > 0) {
            messageEntity!!.imgs.forEach {
                removeFileList.add(it)
            }
        }
    }

     /**
      * Works out which existing attachments to delete on the server. It must run after all uploads
      * finish, which is why submitData calls it first. Example: existing ids 5, 6 and 7, with
      * picture 5 and file 7 kept, gives removeFileIds [6]. removeFileList is rebuilt from the
      * entity on each call, so a repeat call starts again from every existing id.
      */
     private fun getRemoveAnnexe(){
         removeFileList.clear()
         initRemoveAnnexe()
         // Drops every candidate whose fileId appears in uploadPicIds, which holds ids of kept
         // remote images as well as ids of new uploads.
         val iterator = removeFileList.iterator()
         while (iterator.hasNext()){
             val annexBean = iterator.next()
             uploadPicIds.forEach {
                 if (annexBean.fileId == it){
                     iterator.remove()
                 }
             }
         }
         val fileIter = removeFileList.iterator()
         while (fileIter.hasNext()){
             val annexBean = fileIter.next()
             uploadFileIds.forEach {
                 if (annexBean.fileId == it){
                     fileIter.remove()
                 }
             }
         }
        // The candidates still left after both passes are the ids that the update request asks the
        // server to delete.
        removeFileIds.clear()
         removeFileList.forEach {
             removeFileIds.add(it.fileId)
         }
    }

    /**
     * 设置标题
     */
    private fun initTitleName(name: String) {
        // Title and content are filled in from the entity whatever the flag is.
        etNoticeTitle.setText(messageEntity!!.title)
        etContentDescribe.setText(messageEntity!!.content)
        if(flag == 200) {//通知
            mTitlebar.centerTextView.text = name+"通知"
            publish_member_rel.visibility = View.VISIBLE
            publish_state_rel.visibility = View.GONE
            publish_type_rel.visibility = View.GONE
            // Each radio child's tag is parsed as an int. Only the child whose tag equals the
            // entity's state is checked.
            for (i in 0..checkNoticeState.childCount-1){
                val tag = checkNoticeState.getChildAt(i).tag.toString().toInt()
                if(tag == messageEntity!!.state){
                    (checkNoticeState.getChildAt(i) as RadioButton).isChecked = true
                } else {
                    (checkNoticeState.getChildAt(i) as RadioButton).isChecked = false
                }
            }

            // usersIds is rebuilt from the shared selected ids. The label is built from the
            // entity's own users.
            usersIds.clear()
            DepartMemberUtils.selectMemberId.forEach {
                usersIds.add(it.toInt())
            }
            tvNoticeMember.text = DepartMemberUtils.getSelectMemberNames(messageEntity!!.users)
        } else if(flag == 100) {//新闻
            mTitlebar.centerTextView.text = "${name}新闻"
            publish_member_rel.visibility = View.GONE
            publish_state_rel.visibility = View.GONE
            publish_type_rel.visibility = View.VISIBLE
            // typeId becomes the entity's type as a string, for example type 3 gives "3". An empty
            // typeStr shows the "不限" label instead.
            typeId = "" +  messageEntity!!.type
            if(TextUtils.isEmpty(messageEntity!!.typeStr)) {
                tvNoticeType.text = "不限"
            }else  {
                tvNoticeType.text  = messageEntity!!.typeStr
            }
        } else {//公告
            mTitlebar.centerTextView.text = "${name}公告"
            publish_member_rel.visibility = View.GONE
            publish_state_rel.visibility = View.GONE
            publish_type_rel.visibility = View.GONE
        }

    }

    private fun addAnnexeList(pat:String){
        if(TextUtils.isEmpty(pat)) return
        val file = File(pat)
        val annexeBean = AnnexeBean()
        annexeBean.name = file.name
        annexeBean.type = 1
        annexeBean.path = pat
        selectAnnexeList.add(annexeBean)
        annexeAdapter!!.setList(selectAnnexeList)
    }

    /**
     * Each adapter is created only once, and later calls just give it the list again.
     */
    private var annexeAdapter : ListAnnexeAdapter ? = null
    private var imageAdapter : GridImageAdapter ? = null


    /**
     * Holds the news types behind the picker. The row the user picks is used as an index into this
     * list.
     */
    internal var mTypes = arrayListOf<CodeEntity>()
    /**
     * 获取新闻分类
     */
    private fun getNewsTypes(context: Activity?, view: View) {
        // Types are fetched with the code "news-type". An empty result is replaced by a single
        // "不限" entry with id "-1", so the picker always has at least one row.
        OAApi.getInstance().getByCode(CodeParam("news-type"),object :ResponseRetrofitCallBack<List<CodeEntity>>(this@EditsNewsActivity,true){
            override fun onSuccess(t: List<CodeEntity>?) {
                if(t!!.isNotEmpty()) {
                    mTypes.clear()
                    mTypes.addAll(t)
                } else{
                    mTypes.clear()
                    val entity = CodeEntity()
                    entity.id = "-1"
                    entity.name = "不限"
                    mTypes.add(entity)
                }
                val typeNames = arrayListOf<String>()
                for(entity in mTypes) {
                    typeNames.add(entity.name)
                }
                // Only the first-column index is used. It sets both typeId and the label from the
                // same entry.
                val pickerView = OptionsPickerBuilder(context, OnOptionsSelectListener { options1, option2, options3, v ->
                    typeId = mTypes[options1].id!!
                    tvNoticeType.text = mTypes[options1].name
                })
                        .build<String>()
                pickerView.setPicker(typeNames)
                pickerView.show()
            }

        })
    }

    /**
     * From API 24 the file is shared as a content URI through the provider with authority
     * packageName plus ".fileprovider", and on older versions as a file URI. Any exception, for
     * example no app to open it, is caught and a toast is shown.
     */
    private fun openFile(file: String,  mime:String) {
        try {
            val uri: Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri= FileProvider.getUriForFile(this, "$packageName.fileprovider",
                        File(file))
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
            ToastUtil.toastShort(this@EditsNewsActivity, "无法打开该文件")
        }
    }

    /**
     * 初始化文件附件选择
     */

    private var selectAnnexeList = arrayListOf<AnnexeBean>()

    private fun initAnnexeSelector() {
        selectAnnexeList.clear()
        if(messageEntity!!.files.size > 0){
            messageEntity!!.files.forEach {
                val annexeBean = AnnexeBean()
                annexeBean.name = it.name
                annexeBean.type = 1
                annexeBean.id  = it.fileId
                annexeBean.path = NetConfig.BASE_IMG_URL1 + it.path
                selectAnnexeList.add(annexeBean)
            }
        }
        rvNoticeUploadedAnnexe.isNestedScrollingEnabled = false
        // A spacing decoration is added on every call. The call from initData is the only caller
        // shown.
        rvNoticeUploadedAnnexe.addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(10,this@EditsNewsActivity)))

        if(annexeAdapter == null) {
            annexeAdapter = ListAnnexeAdapter(this@EditsNewsActivity,object : ListAnnexeAdapter.OnItemClickListener{
                override fun onItemClick(position: Int, v: View) {

                    if(selectAnnexeList[position].path!!.contains("https://")){
                        EditMsgUtil.openAnnex(this@EditsNewsActivity,selectAnnexeList[position])
                    }else{
                        val fileName = selectAnnexeList[position].name
                        val path = selectAnnexeList[position].path
                        val index = fileName!!.lastIndexOf(".")
                        val type = if (index >= 0) fileName!!.substring(index) else ""
                        val mime: String = FileUtils.getMime(type) ?: "*/*"
                        openFile(path!!,mime)
                    }
                }

            })
        }
        annexeAdapter?.setList(selectAnnexeList)
        rvNoticeUploadedAnnexe.adapter = annexeAdapter
    }

    /***************************图片选择器*****************/

    private var selectPicList = arrayListOf<LocalMedia>()

    /**
     * 初始化图片选择器
     */

    private fun initPictureSelector(){
        // Existing images become LocalMedia entries whose path is BASE_IMG_URL plus the server
        // path. getPicId later finds their ids by checking which server path the URL contains.
        selectPicList.clear()
        if(messageEntity!!.imgs.size > 0){
            messageEntity!!.imgs.forEach {
                val media  = LocalMedia()
                media.path = NetConfig.BASE_IMG_URL + it.path
                selectPicList.add(media)
            }
        }
        rvNoticeUploadPic.isNestedScrollingEnabled = false
        rvNoticeUploadPic.addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(10,this@EditsNewsActivity)))
        if(imageAdapter == null) {
            imageAdapter = PictureSelectorUtil.getPicSelectImageAdapter(this@EditsNewsActivity,selectPicList,
                    object : OnPicSelectCallback{
                        override fun onPicSelect(mList: List<LocalMedia>?) {
                            // The picker's result replaces the contents of the same list object,
                            // so the adapter and the upload code keep seeing one shared list.
                            selectPicList.clear()
                            selectPicList.addAll(mList!!)
                            imageAdapter?.notifyDataSetChanged()
                        }
                    })
        }
        imageAdapter?.setList(selectPicList)
        rvNoticeUploadPic.adapter = imageAdapter
    }

    //新闻分类Id
    private var typeId : String ? = ""
    /**
     * Last attachment path resolved in onActivityResult. It is only logged and added to the list.
     */
    private var path : String = ""
    /**
     * Ids of kept and newly uploaded images for the update. Its size is compared with
     * selectPicList to know when the image stage is done.
     */
    private var uploadPicIds = arrayListOf<Int>()
    private var uploadFileIds = arrayListOf<Int>()
    /**
     * Filled only by getRemoveAnnexe just before each update request.
     */
    private var removeFileIds = arrayListOf<Int>()


    /**
     * Remote images get their id at once, while local images upload their compressPath in the
     * background. Whichever addition makes the id count equal the selection size starts the next
     * stage, and it does so once. Example: with one remote and two local images, the count goes 1,
     * 2, 3, and the third upload to succeed moves on. If every image is remote, the last pass of
     * the loop moves on. If an upload's onSuccess never runs, the count never reaches the size and
     * the next stage is not started from here.
     */
    private fun uploadImage(title:String,describe:String){
        uploadPicIds.clear()
        for (i in 0..selectPicList.size -1){
            val path = selectPicList[i].path
            if(path.contains("https://")){
                uploadPicIds.add(getPicId(path))
                if (uploadPicIds.size == selectPicList.size){
                    if(selectAnnexeList.size > 0) {
                        uploadAnnexe(title,describe)
                    }else{
                        submitData(title,describe)
                    }
                }
            }else{
                val picPath = selectPicList[i].compressPath
                val file = File(picPath)
                OAApi.getInstance().uploadFile(file,object : ResponseRetrofitCallBack<FileBean>(this@EditsNewsActivity,false){
                    override fun onSuccess(t: FileBean?) {
                        // The server id of the upload is added as an Int. Ids are added in the
                        // order uploads finish, not in list order.
                        uploadPicIds.add(t?.id!!.toInt())
                        if (uploadPicIds.size == selectPicList.size){
                            if(selectAnnexeList.size > 0) {
                                uploadAnnexe(title,describe)
                            }else{
                                submitData(title,describe)
                            }
                        }
                    }

                })
            }
        }
    }
    /**
     * 获取图片Id
     */
    private fun  getPicId(url : String) :Int{
        // Returns the fileId of the last entity image whose server path is contained in the URL,
        // or 0 if none matches. For example, BASE_IMG_URL + "a/1.jpg" matches an image with path
        // "a/1.jpg".
        var picId = 0
        messageEntity!!.imgs.forEach {
            if(url.contains(it.path)){
                picId =  it.fileId
            }
        }
        return picId
    }


    /**
     * 上传附件
     */
    internal fun uploadAnnexe(title:String,describe:String){
        // Works the same way as uploadImage: remote entries reuse their stored id, local paths are
        // uploaded, and reaching the selection size calls submitData.
        uploadFileIds.clear()
        for (i in 0..selectAnnexeList.size-1){
            if(selectAnnexeList[i].path.contains("https://")){
                uploadFileIds.add(selectAnnexeList[i].id!!.toInt())
                if (uploadFileIds.size == selectAnnexeList.size){
                    submitData(title,describe)
                }
            } else {
                val path = selectAnnexeList[i].path
                val file = File(path)
                OAApi.getInstance().uploadFile(file,object : ResponseRetrofitCallBack<FileBean>(this@EditsNewsActivity,false){
                    override fun onSuccess(t: FileBean?) {
                        uploadFileIds.add(t?.id!!.toInt())
                        if (uploadFileIds.size == selectAnnexeList.size){
                            submitData(title,describe)
                        }
                    }

                })
            }
        }
    }


    internal fun submitData(title:String,describe:String){
        // The request is picked by flag: 200 sends a notice, 100 news and 300 an announcement. Any
        // other value sends no request.
        getRemoveAnnexe()
        if(flag == 200) {
            submitNotice(title, describe)
        } else if(flag == 100) {
            submitNews(title, describe)
        }else if(flag == 300) {
            submitAnnouncement(title, describe)
        }
    }

    /***************************编辑通知*****************/
    private fun submitNotice(title:String, describe:String) {
        // The notice update carries the state string, two empty strings, the recipient ids, and
        // the kept or uploaded image ids, file ids and removed ids.
        val param = UPDateNoticeParam(messageEntity!!.id,
                title, describe,(stateNotice.toString()+"").toString(),"","",
                usersIds,uploadPicIds,uploadFileIds,removeFileIds)

        OAApi.getInstance().noticeUpdate(param,object : ResponseRetrofitCallBack<MessageEntity>(this@EditsNewsActivity,false){
            override fun onSuccess(t: MessageEntity?) {
                CustomProgressDialog.dismissLoading()
                finishCurrent(t!!)
            }
        })
    }

    /***************************编辑公告*****************/
    private fun submitAnnouncement(title:String, describe:String) {
        val param = UPDateAnnounceParam(messageEntity!!.id,
                title, describe,uploadPicIds,uploadFileIds,removeFileIds)

        OAApi.getInstance().announceUpdate(param,object : ResponseRetrofitCallBack<MessageEntity>(this@EditsNewsActivity,false){
            override fun onSuccess(t: MessageEntity?) {
                CustomProgressDialog.dismissLoading()
                finishCurrent(t!!)
            }
        })
    }
    /***************************编辑新闻*****************/
    private fun submitNews(title:String, describe:String) {
        // The news update sends typeId as picked or as filled in from the entity, so choosing the
        // placeholder entry sends "-1".
        val param = UPDateNewsParam(messageEntity!!.id,
                title, describe,typeId!!,uploadPicIds,uploadFileIds,removeFileIds)
        OAApi.getInstance().newsUpdate(param,object : ResponseRetrofitCallBack<MessageEntity>(this@EditsNewsActivity,false){
            override fun onSuccess(t: MessageEntity?) {
                CustomProgressDialog.dismissLoading()
                finishCurrent(t!!)
            }
        })
    }

    /**
     * Clears the form and the id lists, then posts an EventRefreshEntity that carries the returned
     * entity when there is one on the default EventBus, and finally closes the screen.
     */
    private fun finishCurrent(t:MessageEntity?){
        ToastUtil.toastShort(this@EditsNewsActivity, "提交成功")
        LogUtil.e("修改信息",OAApi.reqParams(t))
        typeId = ""
        tvNoticeType.text = ""
        tvNoticeMember.text = ""
        etContentDescribe.setText("")
        etNoticeTitle.setText("")
        selectPicList.clear()
        rvNoticeUploadPic.adapter?.notifyDataSetChanged()
        uploadPicIds.clear()
        removeFileIds.clear()
        val entity = EventRefreshEntity()
        if(t != null)entity.setEntity(t)
        EventBus.getDefault().post(entity)
        finish()
    }

    /**
     * Recipient ids sent only with notice updates. They are filled from DepartMemberUtils in
     * initTitleName and after the member picker returns.
     */
    private var usersIds = arrayListOf<Int>()
}

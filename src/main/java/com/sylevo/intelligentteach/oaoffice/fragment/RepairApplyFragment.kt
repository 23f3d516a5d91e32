/*
 * Collects a repair request from the form, has it validated, optionally uploads the chosen
 * pictures, then submits everything through OAApi and resets the form on success. initData clears
 * any earlier asset selection, fetches the repair types and wires the picture grid. onClick opens
 * the type picker, the asset selection screen or starts submission. Asset choices come back
 * through RepairAssetManager in onActivityResult. The ids in uploadPicIds and assetList are held
 * in fields until submitData reads them.
 */
package com.sylevo.intelligentteach.oaoffice.fragment

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.sylevo.intelligentteach.adapter.GridImageAdapter
import com.sylevo.intelligentteach.base.TitlebarFragment
import com.sylevo.intelligentteach.callback.OnPicSelectCallback
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.activity.SelectDepartActivity
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.FileBean
import com.sylevo.intelligentteach.oaoffice.entity.RepairTypeEntity
import com.sylevo.intelligentteach.oaoffice.param.RepairApplyParam
import com.sylevo.intelligentteach.oaoffice.utils.RepairAssetManager
import com.sylevo.intelligentteach.oaoffice.widget.SpaceItemDecoration
import com.sylevo.intelligentteach.utils.DensityUtil
import com.sylevo.intelligentteach.utils.PictureSelectorUtil
import com.sylevo.intelligentteach.utils.SysUtil
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.oa_fragment_repair_apply.*
import java.io.File
import java.io.Serializable

/**
 * 报修申请
 */
class RepairApplyFragment : TitlebarFragment(), View.OnClickListener {

    /**
     * 0 means no repair type chosen yet; both the asset button and validation refuse to go on
     * while it is 0 or less.
     */
    private var typeId = 0
    private var selectPicList = ArrayList<LocalMedia>()
    private var imageAdapter: GridImageAdapter? = null
    /**
     * Server ids of uploaded pictures, appended in the order upload responses arrive, not in
     * selection order.
     */
    private var uploadPicIds = ArrayList<Int>()
    private var assetList = ArrayList<Int>()// 关联选中报修资产id集合
    /**
     * Stays null until the type request succeeds; the type picker is fed whatever value it holds
     * at click time.
     */
    private var repairTypeList: MutableList<RepairTypeEntity>? = null
    private var title: String? = null
    private var time: String? = null
    private var phone: String? = null
    private var location: String? = null
    private var describe: String? = null

    companion object {
        fun newInstance(isFromServiceValue: Boolean): RepairApplyFragment {
            var fragment = RepairApplyFragment()
            // canBack is set on the class-level companion state, not on the returned instance.
            canBack = isFromServiceValue
            return fragment
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.oa_fragment_repair_apply
    }

    override fun initView() {
        super.initView()
        btnRepairApplySubmit.setOnClickListener(this)
        layoutRepairType.setOnClickListener(this)
        layoutRepairDevice.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        // Clears the shared asset selection first so choices left from an earlier screen don't
        // show up in this form.
        RepairAssetManager.getInstance().clearAllAsset()
        initPictureSelector()
        // 获取报修类型
        OAApi.getInstance().getRepairTypeList("{\"code\":\"repairType\"}", object : ResponseRetrofitCallBack<MutableList<RepairTypeEntity>>(activity, true) {
            override fun onSuccess(data: MutableList<RepairTypeEntity>?) {
                // The list is only stored here; nothing is shown until the user opens the type
                // picker.
                repairTypeList = data
            }
        })
    }

    /**
     * 初始化图片选择器
     */
    private fun initPictureSelector() {
        rvUploadedPics.isNestedScrollingEnabled = false
        rvUploadedPics.addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(10, activity)))
        // The adapter is built once; its callback refills selectPicList in place, so the adapter,
        // upload and validation all see the same list object.
        if (imageAdapter == null) {
            imageAdapter = PictureSelectorUtil.getPicSelectImageAdapter(activity, selectPicList, object : OnPicSelectCallback {
                override fun onPicSelect(data: MutableList<LocalMedia>) {
                    selectPicList.clear()
                    selectPicList.addAll(data)
                    imageAdapter?.notifyDataSetChanged()
                }
            })
        }
        imageAdapter?.setList(selectPicList)
        rvUploadedPics.adapter = imageAdapter
    }

    override fun onClick(v: View?) {
        if (v == layoutRepairType) {
            SysUtil.hideSoftInput(activity, v!!)
            // 报修类型选择器
            val pvOptions = OptionsPickerBuilder(activity, object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                    // options1 indexes repairTypeList; an entry with a null id throws instead of
                    // leaving typeId unchanged.
                    typeId = repairTypeList?.get(options1)?.id ?: throw NullPointerException()
                    layoutRepairType.setContent(repairTypeList?.get(options1)?.name)
                }
            }).build<RepairTypeEntity>()
            pvOptions.setPicker(repairTypeList)
            pvOptions.show()
        } else if (v == btnRepairApplySubmit) {
            // 报修申请提交
            SysUtil.hideSoftInput(activity, v!!)
            checkValueNotNull()
        } else if (v == layoutRepairDevice) {
            SysUtil.hideSoftInput(activity, v!!)
            // Assets are filtered by repair type, so a type must be chosen before the selection
            // screen can open.
            if (typeId == 0) {
                activity?.let { Toast.makeText(it, "请先选择报修类型", Toast.LENGTH_SHORT).show() }
                return
            }
            val intent = Intent(activity, SelectDepartActivity::class.java)
            intent.putExtra("type_id", typeId)
            intent.putExtra("asset_list", assetList as Serializable)
            // The result comes back in onActivityResult, which ignores the request code and reads
            // the selection from RepairAssetManager, not from the Intent.
            startActivityForResult(intent, 1)
        }
    }

    /**
     * 检查输入的非空信息
     */
    private fun checkValueNotNull() {
        // Only type, title and location are required; time, phone and description may be empty.
        if (typeId <= 0) {
            activity?.let { Toast.makeText(it, "请选择报修类型", Toast.LENGTH_SHORT).show() }
            return
        }
        time = layoutRepairDatetime.getContent()
        title = layoutRepairTitle.getContent()
        if (TextUtils.isEmpty(title)) {
            activity?.let { Toast.makeText(it, "请输入报修主题", Toast.LENGTH_SHORT).show() }
            return
        }
        phone = layoutRepairApplyPhone.getContent()
        // Location is trimmed, so input made only of spaces counts as empty and is rejected.
        location = etRepairApplyLocation.text.toString().trim()
        if (TextUtils.isEmpty(location)) {
            activity?.let { Toast.makeText(it, "请输入报修地点", Toast.LENGTH_SHORT).show() }
            return
        }
        describe = etRepairApplyDescribe.text.toString().trim()

        // With pictures, submission is deferred until every upload has returned an id; without
        // them it is sent at once.
        if (selectPicList.size > 0) {
            uploadFile()       // 上传所选择的图片
        } else {
            submitData(typeId, title!!, time, phone, location!!, describe)      // 直接提交信息
        }
    }

    /**
     * 接收所选择的报修资产列表
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val builder = StringBuilder()
            for (item in RepairAssetManager.getInstance().selectedAssetList) {
                builder.append(item.name)
                builder.append(",")
            }
            // Drops the trailing comma; for assets "A" and "B" the text "A,B," becomes "A,B". An
            // empty selection leaves the builder empty and the field blank.
            if (builder.length > 1) {
                builder.deleteCharAt(builder.length - 1)
            }
            layoutRepairDevice.setContent(builder.toString())

            // Rebuilt from RepairAssetManager each time, so it always matches the text just shown.
            assetList.clear()
            for (item in RepairAssetManager.getInstance().selectedAssetList) {
                assetList.add(item.assetId)
            }
        } else {
            // Any result other than OK, including back-out, wipes both the shown assets and the
            // stored ids.
            layoutRepairDevice.clearContent()
            assetList.clear()
        }

    }

    /**
     * 先上传图片
     */
    private fun uploadFile() {
        // Cleared first so ids from an earlier attempt are not counted toward this submission.
        uploadPicIds.clear()
        for (i in 0..selectPicList.size - 1) {
            val localMedia = selectPicList[i]
            val path = localMedia.compressPath      //需要使用压缩的路径上传
            val file = File(path)
            // All uploads are started at once; each response arrives on its own callback.
            OAApi.getInstance().uploadFile(file, object : ResponseRetrofitCallBack<FileBean>(activity, true) {
                override fun onSuccess(data: FileBean?) {
                    uploadPicIds.add(data?.id?.toInt() ?: throw NullPointerException())
                    // Fires only when the count matches; with 3 pictures, the third successful
                    // response triggers the submit. If any upload fails, the count never reaches
                    // the total and nothing is submitted.
                    if (uploadPicIds.size == selectPicList.size) {
                        submitData(typeId, title!!, time, phone, location!!, describe)
                    }
                }
            })
        }
    }

    /**
     * 提交申请
     */
    private fun submitData(typeId: Int, title: String, time: String?, phone: String?, location: String, describe: String?) {
        // The parameters shadow the fields of the same names, but the picture and asset id lists
        // are taken from the fields.
        var param = RepairApplyParam(typeId, title, location, time, phone, describe, uploadPicIds, assetList)
        OAApi.getInstance().repairApply(param, object : ResponseRetrofitCallBack<String>(activity, true) {
            override fun onSuccess(data: String?) {
                activity?.let { Toast.makeText(it, "提交成功", Toast.LENGTH_SHORT).show() }
                // 清空数据
                this@RepairApplyFragment.typeId = 0
                layoutRepairType.clearContent()
                layoutRepairDatetime.clearContent()
                layoutRepairTitle.clearContent()
                layoutRepairApplyPhone.clearContent()
                etRepairApplyLocation.setText("")
                etRepairApplyDescribe.setText("")
                layoutRepairDevice.clearContent()

                selectPicList.clear()
                rvUploadedPics.adapter?.notifyDataSetChanged()
                uploadPicIds.clear()
                assetList.clear()
                // Also clears the shared selection, so the asset screen opens empty next time.
                RepairAssetManager.getInstance().getSelectedAssetList().clear()
            }
        })
    }
}

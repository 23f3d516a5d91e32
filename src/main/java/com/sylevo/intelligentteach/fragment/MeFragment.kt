/*
 * Builds the profile page. initData fills in the name, first role, avatar, version and cache size
 * from stored preferences, and onClick handles each tapped row. A new avatar comes from the
 * picture picker: its result returns through a callback registered with PicSelectCallbackManager,
 * which stores the compressed path in headUrl and draws it as a circle. Logout navigates to the
 * login route and, once it arrives, wipes preferences but keeps the base URL, then finishes the
 * host activity.
 */
package com.sylevo.intelligentteach.fragment

import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.sylevo.intelligentteach.GlideApp
import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.activity.ChangePwdActivity
import com.sylevo.intelligentteach.activity.FeedbackActivity
import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.callback.OnPicSelectCallback
import com.sylevo.intelligentteach.config.NetConfig
import com.sylevo.intelligentteach.login.UserInfoBean
import com.sylevo.intelligentteach.preference.SPUtils
import com.sylevo.intelligentteach.utils.ActivityHelper
import com.sylevo.intelligentteach.utils.ClearCacheUtil
import com.sylevo.intelligentteach.utils.GlideCircleTransform
import com.sylevo.intelligentteach.utils.LoadViewHelper
import com.sylevo.intelligentteach.utils.LogUtil
import com.sylevo.intelligentteach.utils.PicSelectCallbackManager
import com.sylevo.intelligentteach.utils.SysUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.fragment_me.*

class MeFragment : BaseFragment(), View.OnClickListener {

    // Current picker selection. It is passed back to the picker, so a reopened gallery starts with
    // the previous choice marked.
    private var selectPicList: ArrayList<LocalMedia> = ArrayList()
    private var loadViewHelper: LoadViewHelper? = null
    // Path of the chosen avatar. It is null until a picture is picked, so initData falls back to a
    // built-in icon.
    private var headUrl: String? = null

    override fun initView() {
        super.initView()
        reslibrary_my_rv.isNestedScrollingEnabled = false
        rlyt_change_pwd.setOnClickListener(this)
        rlyt_feedback.setOnClickListener(this)
        tv_logout.setOnClickListener(this)
        rlyt_clear_cache.setOnClickListener(this)
        iv_head_icon.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()

        tvUserName.text = SPUtils.getStr("user_name", "")
        val roleStr = SPUtils.getStr("user_role", "")
        // user_role is read as a JSON array of RolesBean and only the first role's name is shown.
        // An empty stored string makes Gson return null, and a null or empty list leaves the label
        // as laid out.
        val type = object : TypeToken<List<UserInfoBean.RolesBean>>() {}.type
        val roleList : List<UserInfoBean.RolesBean>? = Gson().fromJson(roleStr, type)
        if (roleList != null && roleList.size > 0) {
            tvUserRole.text = roleList[0].name
        }


        loadViewHelper = LoadViewHelper()
        if (TextUtils.isEmpty(headUrl)) {
            // A user_sex of 1, which is also the default when unset, selects the male icon; any
            // other value selects the female one.
            if (SPUtils.getInt("user_sex", 1) == 1) {
                GlideApp.with(this).load(R.drawable.icon_user_man).transform(GlideCircleTransform(activity)).into(iv_head_icon)
            } else {
                GlideApp.with(this).load(R.drawable.icon_user_female).transform(GlideCircleTransform(activity)).into(iv_head_icon)
            }
        } else {
            GlideApp.with(this).load(headUrl).transform(GlideCircleTransform(activity)).into(iv_head_icon)
        }
        tvAppVersion.text = "当前版本" + SysUtil.getVersionName(activity)

        tvTotalCacheCount.text = ClearCacheUtil.getTotalCacheSize(activity)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.sylevo.intelligentteach.xixiu.R.id.rlyt_change_pwd -> {
                //修改密码
                ActivityHelper.jumpToActivity(activity, ChangePwdActivity::class.java)

            }
            com.sylevo.intelligentteach.xixiu.R.id.rlyt_feedback -> {
                //意见反馈
                ActivityHelper.jumpToActivity(activity, FeedbackActivity::class.java)
            }
            com.sylevo.intelligentteach.xixiu.R.id.tv_logout -> {
                ARouter.getInstance().build("/account/login").navigation(this.activity, object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        // Clearing runs only after the login screen is reached. base_url is
                        // written after the clear so that it survives it; swapping the two steps
                        // would lose it.
                        SPUtils.clear()

                        LogUtil.e("url3", NetConfig.BASE_URL)
                        SPUtils.setStr("base_url", NetConfig.BASE_URL)

                        activity?.finish()
                    }
                })
            }
            com.sylevo.intelligentteach.xixiu.R.id.rlyt_clear_cache -> {
                // The clear runs synchronously between showing and dismissing the dialog, and the
                // label is set to "0KB" directly rather than measured again.
                loadViewHelper?.showProgressDialog(activity)
                ClearCacheUtil.clearAllCache(activity)
                loadViewHelper?.dismissProgressDialog()
                tvTotalCacheCount.text = "0KB"
            }
            com.sylevo.intelligentteach.xixiu.R.id.iv_head_icon -> {
                // Opens a single-image gallery with a camera option, compression for images of 100
                // KB and up, and a 1:1 crop step shown under a circular dimmed layer.
                // selectPicList pre-marks the earlier pick.
                PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())
                        .isCamera(true)
                        .selectionMode(PictureConfig.SINGLE)
                        .compress(true)
                        .enableCrop(true)
                        .scaleEnabled(true)
                        .isDragFrame(true)
                        .circleDimmedLayer(true)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .freeStyleCropEnabled(true)
                        .selectionMedia(selectPicList)
                        .previewImage(true)
                        .withAspectRatio(1, 1)
                        .minimumCompressSize(100) // 小于100kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST)

                // Picked images arrive through this callback. A null or empty selection keeps the
                // current avatar and list. Otherwise the selection is replaced, and the first
                // item's compressed path becomes headUrl and is drawn as a circle.
                PicSelectCallbackManager.getInstance().setCallback(object : OnPicSelectCallback {
                    override fun onPicSelect(selectList: MutableList<LocalMedia>?) {
                        if (selectList != null && selectList.size > 0) {
                            selectPicList.clear()
                            selectPicList.addAll(selectList)

                            var media = selectPicList[0]

                            headUrl = media.compressPath

                            GlideApp.with(activity).load(headUrl).transform(GlideCircleTransform(activity)).into(iv_head_icon)
                        }
                    }
                })
            }
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_me
    }
}

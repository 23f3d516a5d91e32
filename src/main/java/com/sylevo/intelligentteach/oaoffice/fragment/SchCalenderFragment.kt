/*
 * Shows the current week's school calendar image through two chained requests. initData fetches
 * the calendar record, and when that record has a non-empty attachId, loadImage fetches the file
 * list for that id. The first file's path, appended to the image base URL, is set on the image
 * view. If either response is null or empty, the view is left unchanged.
 */
package com.sylevo.intelligentteach.oaoffice.fragment

import android.net.Uri
import android.text.TextUtils
import com.sylevo.intelligentteach.base.TitlebarFragment
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.config.NetConfig
import com.sylevo.intelligentteach.http.BaseParam
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.FileEntity
import com.sylevo.intelligentteach.oaoffice.entity.SchCalenderEntity
import kotlinx.android.synthetic.main.activity_schoolcalender.*

/**
 * 校历：本周校历记录给出图片的文件 id，再由文件 id 取得图片并显示（同 SchoolCalenderActivity）
 */
class SchCalenderFragment : TitlebarFragment() {

    override fun getLayoutResID(): Int = R.layout.activity_schoolcalender

    override fun initData() {
        super.initData()
        OAApi.getInstance().getSchCalender(BaseParam(), object : ResponseRetrofitCallBack<SchCalenderEntity>(activity, true) {
            override fun onSuccess(t: SchCalenderEntity?) {
                // A null record or an empty attachId stops here, so the file request is never
                // sent.
                if (t != null && !TextUtils.isEmpty(t.attachId)) {
                    loadImage(t.attachId!!)
                }
            }
        })
    }

    private fun loadImage(attachId: String) {
        OAApi.getInstance().getSchCalenderFile(arrayOf(attachId), object : ResponseRetrofitCallBack<List<FileEntity>>(activity, true) {
            override fun onSuccess(list: List<FileEntity>?) {
                // Only the first file is used; a null or empty list gives a null path.
                val path = list?.firstOrNull()?.path
                if (!TextUtils.isEmpty(path)) {
                    // A path such as cal/w1.png becomes NetConfig.BASE_IMG_URL followed directly
                    // by cal/w1.png, with no separator added.
                    sdvSchoolCalender.setImageURI(Uri.parse(NetConfig.BASE_IMG_URL + path))
                }
            }
        })
    }

    companion object {
        fun newInstance(isFromServiceValue: Boolean): SchCalenderFragment {
            // The flag is assigned with no instance receiver, so it is held outside the returned
            // fragment and shared with later instances.
            canBack = isFromServiceValue
            return SchCalenderFragment()
        }
    }
}

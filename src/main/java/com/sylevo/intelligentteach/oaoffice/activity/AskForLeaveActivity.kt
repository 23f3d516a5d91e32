/*
 * Builds the leave request screen, which holds a grid of picked pictures and an approval process
 * list. initView sets spacing on the picture grid and turns off nested scrolling on both lists.
 * The picture adapter comes from PictureSelectorUtil, and the pictures picked in its callback flow
 * into selectList, which the adapter shows.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import com.sylevo.intelligentteach.adapter.GridImageAdapter
import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.callback.OnPicSelectCallback
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.widget.LineItemDecoration
import com.sylevo.intelligentteach.oaoffice.widget.SpaceItemDecoration
import com.sylevo.intelligentteach.utils.DensityUtil
import com.sylevo.intelligentteach.utils.PictureSelectorUtil
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.oa_activity_ask_for_leave.*

class AskForLeaveActivity : TitlebarActivity() {

    private var imageAdapter: GridImageAdapter? = null
    // The callback clears and refills this same list instead of assigning a new one, then tells
    // the adapter to redraw.
    private var selectList: ArrayList<LocalMedia> = arrayListOf()

    override fun getLayoutResID(): Int {
        return R.layout.oa_activity_ask_for_leave
    }

    override fun initView() {
        super.initView()
        //设置请假图片列表
        rvLeaveUploadedPics.isNestedScrollingEnabled = false  //防止嵌套滑动
        rvLeaveUploadedPics.addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(10, this)))
        //设置审批进程列表
        rvApprovalProcess.isNestedScrollingEnabled = false //防止嵌套滑动
        //设置适配器
        if (imageAdapter == null) {
            imageAdapter = PictureSelectorUtil.getPicSelectImageAdapter(this, selectList, object : OnPicSelectCallback {
                override fun onPicSelect(list: MutableList<LocalMedia>) {
                    selectList.clear()
                    selectList.addAll(list)
                    imageAdapter?.notifyDataSetChanged()
                }
            })
        }
        imageAdapter?.setList(selectList)
        rvLeaveUploadedPics.adapter = imageAdapter
    }

    override fun initData() {
        super.initData()
        rvApprovalProcess.addItemDecoration(LineItemDecoration())
    }
}

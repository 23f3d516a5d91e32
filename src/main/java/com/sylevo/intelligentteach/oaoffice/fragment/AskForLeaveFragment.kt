/*
 * Builds a leave-request form with a grid of picked pictures and an approval-process list.
 * PictureSelectorUtil creates the picture adapter once, over selectList. Its callback replaces the
 * contents of selectList with the newly picked media and refreshes the grid. Each run of initView
 * binds the same list and adapter to the grid again.
 */
package com.sylevo.intelligentteach.oaoffice.fragment

import com.sylevo.intelligentteach.adapter.GridImageAdapter
import com.sylevo.intelligentteach.base.TitlebarFragment
import com.sylevo.intelligentteach.callback.OnPicSelectCallback
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.widget.LineItemDecoration
import com.sylevo.intelligentteach.oaoffice.widget.SpaceItemDecoration
import com.sylevo.intelligentteach.utils.DensityUtil
import com.sylevo.intelligentteach.utils.PictureSelectorUtil
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.oa_fragment_ask_for_leave.*

class AskForLeaveFragment : TitlebarFragment() {

    companion object {
        fun newInstance(isFromServiceValue: Boolean): AskForLeaveFragment {
            val fragment = AskForLeaveFragment()
            // Stores the flag in canBack from the companion; the new fragment is returned without
            // arguments.
            canBack = isFromServiceValue
            return fragment
        }
    }

    private var imageAdapter: GridImageAdapter? = null
    // Stays the same list object for the fragment's lifetime, which lets the adapter and the pick
    // callback share it.
    private var selectList: ArrayList<LocalMedia> = ArrayList()

    override fun getLayoutResID() = R.layout.oa_fragment_ask_for_leave

    override fun initView() {
        super.initView()

        rvLeaveUploadedPics.isNestedScrollingEnabled = false
        rvLeaveUploadedPics.addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(10, activity)))
        rvApprovalProcess.isNestedScrollingEnabled = false
        // The adapter is created only once; later runs of initView reuse it with the picks it
        // already holds.
        if (imageAdapter == null) {
            imageAdapter = PictureSelectorUtil.getPicSelectImageAdapter(activity, selectList, OnPicSelectCallback { list ->
                selectList.clear()
                selectList.addAll(list)
                imageAdapter?.notifyDataSetChanged()
            })
        }

        // Points the adapter at selectList again, so a reused adapter shows the current picks.
        imageAdapter?.setList(selectList)
        rvLeaveUploadedPics.adapter = imageAdapter

    }

    override fun initData() {
        super.initData()
        // Every call to initData adds one more LineItemDecoration to the approval-process list.
        rvApprovalProcess.addItemDecoration(LineItemDecoration())
    }
}

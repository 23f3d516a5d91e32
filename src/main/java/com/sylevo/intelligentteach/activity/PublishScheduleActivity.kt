/*
 * Screen for composing a schedule: it opens attendee selection, puts a picked date into a text
 * view, and attaches up to five documents through a file picker. Picked paths come back in
 * onActivityResult, are kept in filePaths and become AnnexEntity rows in annexList, which
 * AnnexAdapter displays. filePaths is also given back to the picker as the preselection, so
 * reopening it starts from the current attachments. A row's delete icon removes the entry at that
 * position from both lists.
 */
package com.sylevo.intelligentteach.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.adapter.AnnexAdapter
import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.callback.OnDateSelectCallback
import com.sylevo.intelligentteach.entity.AnnexEntity
import com.sylevo.intelligentteach.utils.ActivityHelper
import com.sylevo.intelligentteach.utils.DateTimePickerUtil
import com.sylevo.intelligentteach.utils.DensityUtil
import com.sylevo.intelligentteach.widget.SpaceItemDecoration
import droidninja.filepicker.FilePickerBuilder
import droidninja.filepicker.FilePickerConst
import kotlinx.android.synthetic.main.activity_publish_schedule.*
import java.util.Date

class PublishScheduleActivity : TitlebarActivity(), View.OnClickListener {

    private var annexAdapter: AnnexAdapter? = null

    /**
     * Null until the first picker result arrives; passed to setSelectedFiles as the current
     * selection.
     */
    private var filePaths: ArrayList<String>? = null

    /**
     * Backing list shared with AnnexAdapter; it is changed in place so the adapter sees every
     * edit.
     */
    private var annexList = ArrayList<AnnexEntity>()

    override fun initView() {
        super.initView()
        titlebar.setListener { v, action, extra ->

        }
        rvAnnex.layoutManager = LinearLayoutManager(this)
        rvAnnex.addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(6, this)))
        rvAnnex.isNestedScrollingEnabled = false
        rlytSelectAttendee.setOnClickListener(this)
        ivAddAnnex.setOnClickListener(this)
        tvScheduleDate.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        // Creates the adapter only when none exists, so calling initData again keeps the same
        // adapter and its list.
        annexAdapter ?: let { AnnexAdapter(R.layout.list_item_annex, annexList) }.let {
            annexAdapter = it
        }
        rvAnnex.adapter = annexAdapter
        // Positions line up in both lists because annexList is rebuilt from filePaths in the same
        // order.
        annexAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.item_iv_del_annex) {
                annexAdapter?.notifyItemRemoved(position)
                filePaths?.removeAt(position)
                annexList.removeAt(position)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful document-picker result with data is handled; a cancelled pick leaves
        // the current attachments unchanged.
        if (requestCode == FilePickerConst.REQUEST_CODE_DOC && resultCode == RESULT_OK && data != null) {
            filePaths ?: let { ArrayList<String>().let { filePaths = it } }
            // The returned list replaces the previous selection rather than being appended to it.
            filePaths?.clear()
            filePaths?.addAll(data.getStringArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS))
            // annexList is rebuilt from scratch to stay parallel with filePaths.
            annexList.clear()
            filePaths?.forEach {
                // The name is the text after the last '/' and the type the text after the last
                // '.'; e.g. "/sdcard/doc/plan.v2.pdf" gives "plan.v2.pdf" and "pdf", while a name
                // with no dot yields the whole name as its type.
                val annexName = it.substring(it.lastIndexOf("/") + 1)
                val annexType = annexName.substring(annexName.lastIndexOf(".") + 1)
                val annexEntity = AnnexEntity(annexName, it, annexType)
                annexList.add(annexEntity)
            }
            annexAdapter?.notifyDataSetChanged()
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_publish_schedule
    }

    override fun onClick(v: View?) {
        if (v == rlytSelectAttendee) {
            ActivityHelper.jumpToActivity(this, SelectAttendeeFirstStepActivity::class.java)
        } else if (v == ivAddAnnex) {
            // Caps the selection at five files and preselects the paths already attached.
            FilePickerBuilder.getInstance().setMaxCount(5).setSelectedFiles(filePaths).setActivityTheme(R.style.FilePickerTheme).pickFile(this)
        } else if (v == tvScheduleDate) {
            DateTimePickerUtil.showDatePicker(this, object : OnDateSelectCallback {
                override fun onDateSelect(date: Date?, dateStr: String?, v: View?) {
                    // Only the formatted date string is shown; the Date value is not kept.
                    tvScheduleDate.text = dateStr
                }
            })
        }
    }
}

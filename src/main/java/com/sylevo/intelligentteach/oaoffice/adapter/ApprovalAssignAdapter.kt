/*
 * Binds each approver row to its name and checked state. The radio button is registered as a child
 * click, so selection is handled by the owner's item-child click listener. A tap anywhere on the
 * row calls performClick on the radio button, so it follows the same path.
 */
package com.sylevo.intelligentteach.oaoffice.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.entity.ApproverEntity

/**
 * 指定审批人Adapter
 */
class ApprovalAssignAdapter :BaseQuickAdapter<ApproverEntity,BaseViewHolder> {
    constructor(layoutResID: Int, dataList: MutableList<ApproverEntity>) : super(layoutResID, dataList)
    override fun convert(helper: BaseViewHolder?, item: ApproverEntity?) {
        helper?.setText(R.id.item_approval_assign_name,item?.userName)
        // Both item and isChecked must be non-null here, or the !! throws.
        helper?.setChecked(R.id.item_approval_assign_rbtn,item!!.isChecked!!)
        helper?.addOnClickListener(R.id.item_approval_assign_rbtn)
        val rbtn:RadioButton? = helper?.getView(R.id.item_approval_assign_rbtn)
        val layout:LinearLayout? = helper?.getView(R.id.item_approval_assign_root_layout)
        // Forwards a row tap to the radio button so only one click path exists.
        layout?.setOnClickListener(View.OnClickListener {
            rbtn?.performClick()
        })

    }

}

/*
 * Lists GeneralDepartEntity departments for choosing attendees. Each row shows the department
 * name; its checkbox calls onSelect and a tap on the row calls onItemView on the optional
 * DepartItemClick. Items of any other type are left unbound.
 */
package com.sylevo.intelligentteach.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.entity.GeneralDepartEntity

//选择人员部门列表适配器
class ScheduleAdapter(
    layoutResID: Int,
    dataList: List<Any>,
    departItemClick: DepartItemClick? = null
) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResID, dataList) {

    /**
     * Holds the constructor callback; when it is null, both click handlers do nothing.
     */
    private var departClick: DepartItemClick? = departItemClick

    /**
     * A null holder throws here; an item that is not a GeneralDepartEntity (or null) binds nothing.
     */
    override fun convert(helper: BaseViewHolder?, item: Any?) {
        if (helper == null) throw NullPointerException()
        if (item !is GeneralDepartEntity) return
        // The is-check above smart-casts item, so the name is read as a GeneralDepartEntity.
        helper.getView<TextView>(R.id.item_select_attendee_first_name).text = item!!.name
        helper.getView<CheckBox>(R.id.item_select_attendee_first_icon)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The state passed is always 1; the checkbox's current checked value is never
                    // read here.
                    departClick?.onSelect(item, 1)
                }
            })
        // The row listener is on itemView, so a tap anywhere outside the checkbox reports the
        // department itself.
        helper.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                departClick?.onItemView(item)
            }
        })
    }

    /**
     * Lets the owning screen tell a drill-in tap (onItemView) from a selection tap (onSelect) for
     * the same entity.
     */
    interface DepartItemClick {
        fun onItemView(entity: GeneralDepartEntity)
        fun onSelect(entity: GeneralDepartEntity, state: Int)
    }

}

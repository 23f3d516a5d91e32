/*
 * Binds local messages to rows: an optional timestamp, a title, HTML content rendered as styled
 * text, and an icon picked by message type. The timestamp view is hidden when the date is empty.
 */
package com.sylevo.intelligentteach.adapter

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.entity.LocalMessageEntity

/**
 * 消息适配器
 */
class MessageAdapter(layoutResID: Int, dataList: List<LocalMessageEntity>) :
    BaseQuickAdapter<LocalMessageEntity, BaseViewHolder>(layoutResID, dataList) {


    override fun convert(helper: BaseViewHolder?, item: LocalMessageEntity?) {

        val tvDatetime = helper?.getView<TextView>(R.id.item_message_datetime)
        // Visibility is set in both branches because holders are reused; without the VISIBLE
        // branch, a row that once hid its date would keep it hidden.
        if (TextUtils.isEmpty(item?.dateTime)) {
            tvDatetime?.visibility = View.GONE
        } else {
            tvDatetime?.visibility = View.VISIBLE
            helper?.setText(R.id.item_message_datetime, item?.dateTime)
        }
        helper?.setText(R.id.item_message_tv_title, item?.title)
        // Html.fromHtml turns the markup in content into a Spanned value, so tags show as
        // formatting rather than as raw text.
        helper?.setText(R.id.item_message_tv_content, Html.fromHtml(item?.content))
        val type = item?.msgType
        // Types 1 to 4 map to the system, repair, leave and moral-education icons; any other value
        // sets no image.
        when (type) {
            1 ->
                helper?.setImageResource(R.id.item_message_iv_icon, R.drawable.ic_system_msg)
            2 -> helper?.setImageResource(R.id.item_message_iv_icon, R.drawable.ic_repair_msg)
            3 -> helper?.setImageResource(R.id.item_message_iv_icon, R.drawable.ic_leave_msg)
            4 -> helper?.setImageResource(R.id.item_message_iv_icon, R.drawable.ic_moral_edu_msg)
        }

    }
}

/*
 * Shows each system message with its creation time and its HTML-formatted title. A delete icon
 * appears only on type 1 messages, and taps on it reach the adapter's child-click listener.
 */
package com.sylevo.intelligentteach.oaoffice.adapter

import android.text.Html

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.entity.MessageEntity

class SysMsgAdapter(layoutResID: Int, dataList: List<MessageEntity>) : BaseQuickAdapter<MessageEntity, BaseViewHolder>(layoutResID, dataList) {

    override fun convert(helper: BaseViewHolder, item: MessageEntity?) {
        helper.addOnClickListener(R.id.item_sys_msg_iv_delete)
        helper.setText(R.id.item_sys_msg_tv_datetime, item?.createTime)
        // Html.fromHtml turns markup in the title into styled text.
        helper.setText(R.id.expandable_text, Html.fromHtml(item?.title))
        // Both branches set the visibility, so a recycled row never keeps the delete icon from an
        // earlier message.
        if (item?.type==1){
            helper.setVisible(R.id.item_sys_msg_iv_delete,true)
        }else{
            helper.setVisible(R.id.item_sys_msg_iv_delete,false)
        }
    }

}

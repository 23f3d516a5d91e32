/*
 * Binds notification rows with creation time and title, and makes the whole row clickable.
 */
package com.sylevo.intelligentteach.oaoffice.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.entity.NotificationEntity

class NotificationAdapter(layoutResID:Int,dataList:MutableList<NotificationEntity>):
    BaseQuickAdapter<NotificationEntity,BaseViewHolder>(layoutResID,dataList) {
    override fun convert(helper: BaseViewHolder, item: NotificationEntity?) {
        helper.setText(R.id.item_notification_tv_datetime,item?.creatTime?:null)
        helper.setText(R.id.item_sys_msg_tv_content,item?.title?:null)
        // Registers the root as a child-click view, so taps reach the adapter's item child click
        // listener with this row's position.
        helper.addOnClickListener(R.id.item_notification_root)
    }


}

/*
 * Shows each message's title and creation time in a news list row.
 */
package com.sylevo.intelligentteach.oaoffice.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.entity.MessageEntity

class NewsListAdapter(layoutResID: Int,dataList:List<MessageEntity>):
    BaseQuickAdapter<MessageEntity,BaseViewHolder>(layoutResID,dataList){
    override fun convert(helper: BaseViewHolder?, item: MessageEntity?) {
        val titleTv = helper!!.getView<TextView>(R.id.tv_news_title)
        val timeTv = helper!!.getView<TextView>(R.id.tv_news_time)
        // Both the holder and the item are force-unwrapped, so a null one throws
        // NullPointerException rather than leaving the row blank.
        titleTv.text = item!!.title
        timeTv.text = item!!.createTime
    }


}

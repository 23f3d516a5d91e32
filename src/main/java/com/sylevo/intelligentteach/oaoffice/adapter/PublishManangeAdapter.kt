/*
 * Binds message rows for a publish-and-manage list: a shortened creation time, the title rendered
 * from HTML, one status tag chosen by the message state, and the publisher name. The adapter-wide
 * myType chooses the status tag wording; setType changes it and redraws every row, so a caller can
 * switch list type without rebuilding the adapter.
 */
package com.sylevo.intelligentteach.oaoffice.adapter

import android.text.Html
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.entity.MessageEntity

/**
 *<p>
 *发布并管理页面
 *<p>
 */
class PublishManangeAdapter(layoutResID: Int, dataList: List<MessageEntity>,type:Int):
    BaseQuickAdapter<MessageEntity,BaseViewHolder>(layoutResID,dataList) {

    var myType:Int = type
    fun setType(type:Int){
        this.myType = type
        this.notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: MessageEntity?) {
        // Slashes become dashes and the first five characters are cut, so a yyyy/MM/dd HH:mm value
        // shows as MM-dd HH:mm; a string shorter than five characters throws.
        var time = item?.createTime?.replace("/","-")
        time = time?.substring(5,time!!.length)
        helper.setText(R.id.item_sys_msg_tv_datetime,time)
        helper.setText(R.id.expandable_text,Html.fromHtml(item?.title?:null))

        val topTv = helper.getView<TextView>(R.id.tv_top_kips)
        val publishTv = helper.getView<TextView>(R.id.tv_publish_kips)
        val unPublishedTv = helper.getView<TextView>(R.id.tv_unPublish_kips)
        val typeTv = helper.getView<TextView>(R.id.item_type_str)
        val unnuTv = helper.getView<TextView>(R.id.tv_unnu_kips)


        // State 0 shows only the unpublished tag, 1 only the published tag, 2 only the top tag;
        // other states leave visibility untouched. A null item throws here.
        if(item!!.state==0){
            topTv.visibility = View.GONE
            publishTv.visibility = View.GONE
            unPublishedTv.visibility = View.VISIBLE
            unnuTv.visibility = View.GONE
        }else if(item.state==1){
            topTv.visibility = View.GONE
            publishTv.visibility = View.VISIBLE
            unPublishedTv.visibility = View.GONE
            unnuTv.visibility = View.GONE
        }else if(item.state==2){
            topTv.visibility = View.VISIBLE
            publishTv.visibility = View.GONE
            unPublishedTv.visibility = View.GONE
            unnuTv.visibility = View.GONE
        }

        // Types 1 and 2 give the same published/unpublished wording, type 0 uses sent/draft; each
        // hides the type label.
        if(myType==0){
            typeTv.visibility = View.GONE
            publishTv.text = "已发送"
            unPublishedTv.text = "草稿"
        }else if(myType==2){
            typeTv.visibility = View.GONE
            publishTv.text = "已发布"
            unPublishedTv.text = "未发布"
        }else if(myType==1){
            typeTv.visibility = View.GONE
            publishTv.text = "已发布"
            unPublishedTv.text = "未发布"
        }
        helper.setText(R.id.item_publisher_str,"发布人："+item.userName)
    }
}

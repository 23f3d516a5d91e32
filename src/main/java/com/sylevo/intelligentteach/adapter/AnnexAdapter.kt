/*
 * Binds each AnnexEntity to an attachment row: its name as text, the same Word icon for every item
 * whatever the entity holds, and a click hook on the delete view whose clicks reach the adapter's
 * child-click listener.
 */
package com.sylevo.intelligentteach.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.entity.AnnexEntity

/**
 * 附件列表适配器
 */
class AnnexAdapter (layoutResID: Int, dataList: ArrayList<AnnexEntity>?) :
    BaseQuickAdapter<AnnexEntity, BaseViewHolder>(layoutResID, dataList) {

    override fun convert(helper: BaseViewHolder?, item: AnnexEntity?) {
        helper?.setText(R.id.item_annex_name, item?.name)
        helper?.setImageResource(R.id.item_iv_icon_annex,R.drawable.ic_word)
        helper?.addOnClickListener(R.id.item_iv_del_annex)
    }
}

/*
 * List adapter that binds each AnnexEntity to a row of the given layout, showing only the entity's
 * name in item_annex_name.
 */
package com.sylevo.intelligentteach.oaoffice.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.entity.AnnexEntity

class AnnexAdapter :
    BaseQuickAdapter<AnnexEntity, BaseViewHolder> {
    constructor(layoutResID: Int, dataList: List<AnnexEntity>) : super(layoutResID, dataList) {}

    override fun convert(helper: BaseViewHolder?, item: AnnexEntity?) {
        // A null holder skips binding entirely, and a null item sets the text to null.
        helper?.setText(R.id.item_annex_name, item?.name)
    }
}

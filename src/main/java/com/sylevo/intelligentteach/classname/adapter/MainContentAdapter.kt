/*
 * Binds each Menu item to a cell showing its name as text and its iconResId as the image.
 */
package com.sylevo.intelligentteach.classname.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.classname.R
import com.sylevo.intelligentteach.oaoffice.entity.Menu

class MainContentAdapter(layoutResID: Int, dataList: List<Menu>) :
        BaseQuickAdapter<Menu, BaseViewHolder>(layoutResID, dataList) {
    /**
     * Non-null parameter types make Kotlin check helper and item on entry; iconResId must be a
     * drawable resource id.
     */
    override fun convert(helper: BaseViewHolder, item: Menu) {
        helper.setText(R.id.item_main_content_name, item.name)
        helper.setImageResource(R.id.item_main_content_icon, item.iconResId)
    }
}

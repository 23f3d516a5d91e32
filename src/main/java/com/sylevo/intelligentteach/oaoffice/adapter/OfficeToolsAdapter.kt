/*
 * Binds each Menu in the supplied list to one row of the given layout, putting the menu's icon
 * resource and its name into that row's icon and name views.
 */
package com.sylevo.intelligentteach.oaoffice.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.entity.Menu

class OfficeToolsAdapter(layoutResID: Int, menuList: List<Menu>) : BaseQuickAdapter<Menu, BaseViewHolder>(layoutResID, menuList) {
    override fun convert(helper: BaseViewHolder, item: Menu) {
        helper.setImageResource(R.id.item_office_tools_icon, item.iconResId)
        helper.setText(R.id.item_office_tools_name, item.name)
    }
}

/*
 * Sectioned adapter built on BaseSectionQuickAdapter. convertHead binds header entries to their
 * header text, and convert binds content entries to the wrapped item's name and icon resource. The
 * constructor supplies both layouts and the entry list.
 */
package com.sylevo.intelligentteach.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.entity.ServiceSectionEntity

/**
 * 服务菜单分组适配器：分组头显示标题，菜单项显示图标和名称
 */
class ServiceAdapter(layoutResID: Int, sectionHeadResID: Int, dataList: List<ServiceSectionEntity>) :
    BaseSectionQuickAdapter<ServiceSectionEntity, BaseViewHolder>(layoutResID, sectionHeadResID, dataList) {

    override fun convertHead(helper: BaseViewHolder, item: ServiceSectionEntity) {
        helper.setText(R.id.item_section_head_title, item.header)
    }

    override fun convert(helper: BaseViewHolder, item: ServiceSectionEntity) {
        // item.t is the wrapped menu item and is only read for content rows, never for headers.
        helper.setText(R.id.item_section_content_name, item.t.name)
        helper.setImageResource(R.id.item_section_content_img, item.t.iconResId)
    }
}

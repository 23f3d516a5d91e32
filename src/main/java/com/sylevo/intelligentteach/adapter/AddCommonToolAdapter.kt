/*
 * Binds each ServiceSectionEntity row by casting its wrapped t value to ServiceMenuEntity and
 * showing that menu's name, icon and selected state. The checkbox is registered as a child click
 * target, so taps on it reach the adapter's item-child-click listener.
 */
package com.sylevo.intelligentteach.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.entity.ServiceMenuEntity
import com.sylevo.intelligentteach.entity.ServiceSectionEntity

/**
 * Description: 添加常用工具
 */
class AddCommonToolAdapter(layoutResID: Int, dataList: List<ServiceSectionEntity>) :
    BaseQuickAdapter<ServiceSectionEntity, BaseViewHolder>(layoutResID, dataList) {
    override fun convert(helper: BaseViewHolder, item: ServiceSectionEntity) {
        // Each of these three casts throws ClassCastException if t holds anything other than a
        // ServiceMenuEntity.
        helper.setText(R.id.item_section_content_name, (item.t as ServiceMenuEntity).name)
        helper.setImageResource(R.id.item_section_content_img, (item.t as ServiceMenuEntity).iconResId)
        // The checked state is re-read from isSelected on every bind, so a toggle only sticks once
        // the listener updates the entity and the row is rebound.
        helper.setChecked(R.id.item_section_check_status, (item.t as ServiceMenuEntity).isSelected)
        helper.addOnClickListener(R.id.item_section_check_status)
    }
}

/*
 * Binds BaseEntity items to the given row layout; convert writes nothing, so every row shows the
 * layout exactly as inflated.
 */
package com.sylevo.intelligentteach.classname.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.bean.BaseEntity

class StatisticsAttendAdapter(layoutResID: Int, dataList: List<BaseEntity>) : BaseQuickAdapter<BaseEntity, BaseViewHolder>(layoutResID, dataList) {
    override fun convert(helper: BaseViewHolder?, item: BaseEntity?) {

    }
}

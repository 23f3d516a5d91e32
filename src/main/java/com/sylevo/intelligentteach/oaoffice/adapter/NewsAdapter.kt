/*
 * Inflates one row per string, but convert binds nothing, so rows show only what their layout
 * holds.
 */
package com.sylevo.intelligentteach.oaoffice.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class NewsAdapter(layoutResID: Int, dataList: List<String>)
    : BaseQuickAdapter<String, BaseViewHolder>(layoutResID, dataList) {
    override fun convert(helper: BaseViewHolder?, item: String?) {

    }


}

/*
 * Adapter over a list of strings shown in rows of the given layout. Its convert binds nothing, so
 * each row appears as inflated.
 */
package com.sylevo.intelligentteach.oaoffice.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ApprovalAdapter : BaseQuickAdapter<String,BaseViewHolder> {
    constructor(layoutResID : Int,dataList : List<String>) : super(layoutResID,dataList){}

    override fun convert(helper: BaseViewHolder?, item: String?) {
    }

}

/*
 * Renders one attendance record per row: a round badge marking full or irregular attendance, a
 * lesson summary, the course time through DateUtil, and the remark text. The badge depends only on
 * the remark.
 */
package com.sylevo.intelligentteach.classname.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.classname.R
import com.sylevo.intelligentteach.classname.entity.RecordEntity
import com.sylevo.intelligentteach.utils.DateUtil

class RecordAdapter(layoutResID: Int, dataList: List<RecordEntity>) :
        BaseQuickAdapter<RecordEntity, BaseViewHolder>(layoutResID, dataList) {
    override fun convert(helper: BaseViewHolder?, item: RecordEntity?) {
        val iconView = helper?.getView<TextView>(R.id.item_record_icon)
        val contentView = helper?.getView<TextView>(R.id.item_record_content)
        val datetimeView = helper?.getView<TextView>(R.id.item_record_datetime)
        val typeView = helper?.getView<TextView>(R.id.item_record_type)
        // Any remark containing 全勤 gets the 全 badge on the normal circle; every other remark gets
        // 异 on the abnormal circle.
        if (item?.remark!!.contains("全勤")) {
            iconView?.text = "全"
            iconView?.background = mContext.getDrawable(R.drawable.shape_circle_normal)
        } else {
            iconView?.text = "异"
            iconView?.background = mContext.getDrawable(R.drawable.shape_circle_abnormal)
        }
        // Reads like 第3节 followed by the grade, class and subject names, separated by spaces.
        contentView?.text = "第${item!!.num}节 ${item!!.gradeName} ${item!!.clazzName} ${item!!.subName}"
        datetimeView?.text = DateUtil.getTime(item!!.courseTime)
        typeView?.text = item?.remark
    }
}

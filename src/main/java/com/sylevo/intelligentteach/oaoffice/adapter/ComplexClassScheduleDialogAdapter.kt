/*
 * Binds each course in the schedule detail dialog, showing its subject, grade followed by class,
 * and teacher name. The row icon alternates between blue and yellow by adapter position.
 */
package com.sylevo.intelligentteach.oaoffice.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.entity.MyCourseEntity

class ComplexClassScheduleDialogAdapter(layoutResID: Int, dataList: List<MyCourseEntity>)
    : BaseQuickAdapter<MyCourseEntity, BaseViewHolder>(layoutResID, dataList) {

    override fun convert(helper: BaseViewHolder, item: MyCourseEntity?) {
        // Positions 0, 2, 4 get the blue circle and positions 1, 3, 5 the yellow one.
        if (helper.adapterPosition % 2 == 0) {
            helper.setImageResource(R.id.dialog_complex_class_schedule_icon, R.drawable.ic_circle_blue)
        } else {
            helper.setImageResource(R.id.dialog_complex_class_schedule_icon, R.drawable.ic_circle_yellow)
        }
        helper.setText(R.id.dialog_complex_class_schedule_subject, item?.subject)
        helper.setText(R.id.dialog_complex_class_schedule_eclass, "${item?.grade}${item?.clazz}")
        helper.setText(R.id.dialog_complex_class_schedule_teacher_name, item?.teacherName)
    }
}

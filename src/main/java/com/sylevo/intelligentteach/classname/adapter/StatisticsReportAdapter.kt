/*
 * Fills one statistics report row in one of two modes, fixed at construction by isByStu. In
 * student mode each item is cast to StuStatisticsEntity and the row shows student, class, subject
 * and six counts. Otherwise each item is cast to ClassStatisticsEntity, the student and subject
 * columns are hidden, and only the class name is written.
 */
package com.sylevo.intelligentteach.classname.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.bean.BaseEntity
import com.sylevo.intelligentteach.classname.R
import com.sylevo.intelligentteach.classname.entity.ClassStatisticsEntity
import com.sylevo.intelligentteach.classname.entity.StuStatisticsEntity

/**
 * isByStu must match the entity type in dataList, because convert casts without checking and a
 * mismatch throws ClassCastException.
 */
class StatisticsReportAdapter(layoutResID: Int, dataList: List<BaseEntity>, val isByStu: Boolean) : BaseQuickAdapter<BaseEntity, BaseViewHolder>(layoutResID, dataList) {

    override fun convert(helper: BaseViewHolder?, item: BaseEntity?) {
        val stuNameView = helper?.getView<TextView>(R.id.item_statistics_report_stu_name)
        val classView = helper?.getView<TextView>(R.id.item_statistics_report_class)
        val subjectNameView = helper?.getView<TextView>(R.id.item_statistics_report_subject_name)
        val fullAttendCountView = helper?.getView<TextView>(R.id.item_statistics_report_full_attend_count)
        val absenceCountView = helper?.getView<TextView>(R.id.item_statistics_report_absence_count)
        val leaveCountView = helper?.getView<TextView>(R.id.item_statistics_report_leave_count)
        val sickLeaveCountView = helper?.getView<TextView>(R.id.item_statistics_report_sick_leave_count)
        val absenteeCountView = helper?.getView<TextView>(R.id.item_statistics_report_absentee_count)
        val lateCountView = helper?.getView<TextView>(R.id.item_statistics_report_late_count)
        if (isByStu) {
            val entity = item as StuStatisticsEntity
            stuNameView?.visibility = View.VISIBLE
            subjectNameView?.visibility = View.VISIBLE
            stuNameView?.text = entity.name
            classView?.text = entity.clazzName
            subjectNameView?.text = entity.subName
            // Counts map by field: allCount to full attendance, queCount to absence, leaveCount to
            // leave, sickCount to sick leave, absentCount to absentee and lateCount to late; each
            // number is turned into text through a template, so a count of 0 shows "0".
            fullAttendCountView?.text = "${entity.allCount}"
            absenceCountView?.text = "${entity.queCount}"
            leaveCountView?.text = "${entity.leaveCount}"
            sickLeaveCountView?.text = "${entity.sickCount}"
            absenteeCountView?.text = "${entity.absentCount}"
            lateCountView?.text = "${entity.lateCount}"
        } else {
            val entity = item as ClassStatisticsEntity
            stuNameView?.visibility = View.GONE
            subjectNameView?.visibility = View.GONE
            classView?.text = entity.clazzName
        }
    }
}

/*
 * Shows the details of one schedule task passed as a serialized "task" extra. Content, date, time
 * range, a fixed type label and place go into text views, and the task's users are split into
 * attendees and persons in charge. The reader, attachment and label sections are always hidden, so
 * the attachment list set up in initView is never shown.
 */
package com.sylevo.intelligentteach.activity

import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.entity.TaskEntity
import com.sylevo.intelligentteach.utils.DensityUtil
import com.sylevo.intelligentteach.widget.SpaceItemDecoration
import kotlinx.android.synthetic.main.activity_schedule_detail.*

class ScheduleDetailActivity : TitlebarActivity() {

    override fun getLayoutResID(): Int {
        return R.layout.activity_schedule_detail
    }

    override fun initView() {
        super.initView()
        rvScheduleDetailAnnex.layoutManager = LinearLayoutManager(this@ScheduleDetailActivity)
        rvScheduleDetailAnnex.addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(6, this@ScheduleDetailActivity)))
        rvScheduleDetailAnnex.isNestedScrollingEnabled = false
    }

    override fun initData() {
        super.initData()
        val taskEntity = intent.getSerializableExtra("task") as TaskEntity
        tvScheduleDetailContent.text = taskEntity.content
        tvScheduleDetailDate.text = "日期：" + taskEntity.date
        tvScheduleDetailTime.text = "时间：" + taskEntity.stime + "-" + taskEntity.etime
        tvScheduleDetailType.text = "类型：周安排"
        tvScheduleDetailAddress.text = "地点：" + taskEntity.address
        var userInCharge = ""
        var userAttendee = ""
        // Every user is added to the attendees, and leaders are also added to the persons in
        // charge, each name followed by a comma.
        for (userEntity in taskEntity.users) {
            userAttendee += userEntity.name + ","
            if (userEntity.isLeader) {
                userInCharge += userEntity.name + ","
            }
        }
        if (!TextUtils.isEmpty(userInCharge)) {
            tvScheduleDetailPersonInCharge.visibility = View.VISIBLE
            // Drops the trailing comma: leaders A and B build "A,B,", which is shown as "A,B".
            tvScheduleDetailPersonInCharge.text = "负责人：" + userInCharge.substring(0, userInCharge.length-1)
        } else {
            // With no leaders, or no users at all, the line is hidden rather than shown with an
            // empty label.
            tvScheduleDetailPersonInCharge.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(userAttendee)) {
            tvScheduleDetailAttendee.visibility = View.VISIBLE
            tvScheduleDetailAttendee.text = "参加人：" + userAttendee.substring(0, userAttendee.length-1)
        } else {
            tvScheduleDetailAttendee.visibility = View.GONE
        }
        tvScheduleDetailReading.visibility = View.GONE    //阅读人
        fujian_file.visibility = View.GONE    //附件
        rvScheduleDetailAnnex.visibility = View.GONE    //附件
        schedule_detail_label.visibility = View.GONE    //标签
    }


}

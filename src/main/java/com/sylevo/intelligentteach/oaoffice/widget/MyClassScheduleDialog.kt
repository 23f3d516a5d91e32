/*
 * Shows one course's details in a centred popup over an activity and dims that activity's window
 * while it is open. Construction inflates the layout and binds the text views, so setCourseInfo
 * can fill them before or after showDialog. Closing the popup fires the dismiss listener, which
 * restores full opacity and clears the dim flag through backgroundAlpha.
 */
package com.sylevo.intelligentteach.oaoffice.widget

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.entity.MyCourseEntity
import com.sylevo.intelligentteach.oaoffice.utils.CourseTableUtil

class MyClassScheduleDialog(var mContext: Activity) : PopupWindow() {
    private var mCourseInfo : MyCourseEntity? = null
    //科目
    private lateinit var tvSubject: TextView
    //节次
    private lateinit var tvSection: TextView
    //日
    private lateinit var tvDay: TextView
    //月
    private lateinit var tvMonth: TextView
    //班级
    private lateinit var tvClazz: TextView
    //教室
    private lateinit var tvClassroom: TextView
    //周
    private lateinit var tvWeek: TextView

    init {
        initView()
    }


    /**
     * day, numofday and week must be non-null, since !! throws otherwise; day is split on "/" and
     * needs at least three parts.
     */
    fun setCourseInfo(courseInfo : MyCourseEntity){
        mCourseInfo = courseInfo
        tvSubject.text = mCourseInfo?.subject
        tvClazz.text = mCourseInfo?.clazz
        val day = mCourseInfo?.day!!
        // The third part becomes the day and the second the month, so a value with parts y, 3 and
        // 12 shows 12 and 3月.
        tvDay.text = day.split("/")[2]
        tvMonth.text = day.split("/")[1] + "月"
        // The classroom view is hidden whatever the course data holds.
        tvClassroom.visibility = View.GONE
        // numofday is passed one higher, so numofday 0 asks getSectionText for 1.
        tvSection.text = CourseTableUtil.getSectionText(mCourseInfo?.numofday!! + 1)
        tvWeek.text = CourseTableUtil.getWeekDay(mCourseInfo?.week!!)
    }

    //初始化UI
    private fun initView(){
        contentView = View.inflate(mContext, R.layout.oa_dialog_my_class_schedule, null)
        height = RelativeLayout.LayoutParams.WRAP_CONTENT
        width = RelativeLayout.LayoutParams.WRAP_CONTENT
        // The popup is not focusable and outside touches do not close it; within this class the
        // close icon is what calls dismiss.
        isFocusable = false
        isTouchable = true
        isOutsideTouchable = false
        setBackgroundDrawable(ColorDrawable(0))
        // 设置背景透明度
        backgroundAlpha(mContext, 0.5f)
        setOnDismissListener {
            backgroundAlpha(mContext, 1f) // 透明度为1表示不透明
        }
        initUI()
    }

    //初始化控件
    private fun initUI(){
        contentView.findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener {
            dismiss()
        }
        // These lateinit views are bound here during init, which is what lets setCourseInfo use
        // them right after construction.
        tvSubject = contentView.findViewById(R.id.dialog_my_class_schedule_tv_subject)
        tvSection = contentView.findViewById(R.id.dialog_my_class_schedule_tv_section)
        tvDay = contentView.findViewById(R.id.dialog_my_class_schedule_tv_day)
        tvMonth = contentView.findViewById(R.id.dialog_my_class_schedule_tv_month)
        tvClazz = contentView.findViewById(R.id.dialog_my_class_schedule_tv_clazz)
        tvClassroom = contentView.findViewById(R.id.dialog_my_class_schedule_tv_classroom)
        tvWeek = contentView.findViewById(R.id.dialog_my_class_schedule_tv_week)
    }

    fun showDialog(view : View){
        backgroundAlpha(mContext,0.5f)
        showAtLocation(view, Gravity.CENTER, 0, 0)
    }

    /**
     * activity级别设置对话框透明度
     */
    fun backgroundAlpha(context: Activity, bgAlpha: Float) {
        val window = context.window
        val lp = window.attributes
        lp.alpha = bgAlpha
        // Exactly 1f clears the dim flag and any other value sets it; the attributes are written
        // back at the end so the alpha and flag take effect.
        if (bgAlpha == 1f) {
            context.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            context.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        window.attributes = lp
    }
}

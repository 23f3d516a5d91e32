/*
 * A popup that shows the courses of one schedule slot, with a weekday, day, month and section
 * header above a list of capped height. The constructor inflates the layout and wires the views;
 * setCourseInfo fills the header and list, and showDialog centres the popup over the given view.
 * While the popup is up, the host activity's window is dimmed through backgroundAlpha, and the
 * dismiss listener restores full opacity however the popup is closed. dataList is shared with the
 * adapter and refilled in place.
 */
package com.sylevo.intelligentteach.oaoffice.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.adapter.ComplexClassScheduleDialogAdapter
import com.sylevo.intelligentteach.oaoffice.entity.MyCourseEntity
import com.sylevo.intelligentteach.oaoffice.utils.CourseTableUtil
import com.sylevo.intelligentteach.utils.DensityUtil

/**
 * An Activity is needed because backgroundAlpha changes this activity's window attributes.
 */
class ComplexClassScheduleDialog(var mContext: Activity) :
    PopupWindow() {
    //星期
    private lateinit var tvWeek: TextView
    //日期
    private lateinit var tvDay: TextView
    //月份
    private lateinit var tvMonth: TextView
    //某一总共节
    private lateinit var tvCourseSection: TextView

    private lateinit var recyclerView: MaxHeightRecycerView
    private var myAdapter: ComplexClassScheduleDialogAdapter? = null
    /**
     * The adapter is built over this list, so it must be updated with clear and addAll rather than
     * reassigned.
     */
    private var dataList: ArrayList<MyCourseEntity> = ArrayList()

    /**
     * contentView is set before initView because initView looks up every child view inside it.
     */
    init {
        //绑定布局文件
        this.contentView = View.inflate(this.mContext, R.layout.oa_dialog_complex_class_schedule, null)
        initView()
    }

    private fun initView() {
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT

        // Outside touches do not close the popup; the close icon's dismiss call does.
        this.isFocusable = false  //得不到焦点
        this.isTouchable = true
        this.isOutsideTouchable = false //点击外部不消失
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) //空的背景

        //微透明
        backgroundAlpha(this.mContext, 0.5f)
        // Any dismissal sets alpha back to 1, which also clears FLAG_DIM_BEHIND.
        setOnDismissListener(object : PopupWindow.OnDismissListener{
            override fun onDismiss() {
                backgroundAlpha(this@ComplexClassScheduleDialog.mContext, 1f)
            }
        })
        //初始化view
        tvWeek = this.contentView.findViewById(R.id.dialog_complex_class_schedule_tv_week)
        tvDay = this.contentView.findViewById(R.id.dialog_complex_class_schedule_tv_day)
        tvMonth = this.contentView.findViewById(R.id.dialog_complex_class_schedule_tv_month)
        tvCourseSection = this.contentView.findViewById(R.id.dialog_complex_class_schedule_tv_section)
        // The list view is cast to MaxHeightRecycerView so it can take the 292dp height cap.
        recyclerView = contentView.findViewById(R.id.dialog_complete_class_schedule_list) as MaxHeightRecycerView
        //设置recyclerView最大高度
        recyclerView.setMaxHeight(DensityUtil.dip2px(292, mContext))
        //初始化adapter
        myAdapter = ComplexClassScheduleDialogAdapter(R.layout.list_item_dialog_complex_class_schedule, dataList)
        //绑定adapter
        recyclerView.adapter = myAdapter
        //初始化ivClose，用于关闭
        val ivClose = this.contentView.findViewById<ImageView>(R.id.iv_dialog_close)
        ivClose.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

    /** 展现课程详情popwindow */
    fun showDialog(view: View) {
        // The window is dimmed again on each show, since the previous dismiss reset its alpha to
        // 1.
        backgroundAlpha(mContext, 0.5f)
        this.showAtLocation(view, Gravity.CENTER, 0, 0)
    }

    /** 弹出时的背景色的淡渐变 */
    fun backgroundAlpha(context: Activity, bgAlpha: Float) {
        // The changed attributes only take effect when they are assigned back to the window at the
        // end.
        val lp: WindowManager.LayoutParams = context.window.attributes
        lp.alpha = bgAlpha
        // Exactly 1 means fully opaque and clears the dim flag; any other value, such as 0.5, adds
        // FLAG_DIM_BEHIND.
        if (bgAlpha == 1f) {
            context.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            context.window.addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND
            )
        }
        context.window.attributes = lp
    }

    /** 设置课程详情信息 */
    fun setCourseInfo(nodeCourse: MutableList<MyCourseEntity>) {
        // The header is taken only from the first entry, so nodeCourse must not be empty; the
        // other entries only fill the list.
        tvWeek.text = CourseTableUtil.getWeekDay(nodeCourse[0].week)
        // day is split on "-": the third part becomes the day and the second part plus 月 the
        // month, and fewer than three parts throws.
        val s = nodeCourse[0].day.split("-")
        tvDay.text = s[2]
        tvMonth.text = s[1] + "月"
        // numofday is passed plus one, so a numofday of 0 is shown as section 1.
        tvCourseSection.text = CourseTableUtil.getSectionText(nodeCourse[0].numofday + 1)

        // The list is refilled in place so the adapter, which holds this list, shows the new
        // courses.
        dataList.clear()
        dataList.addAll(nodeCourse)
        myAdapter?.notifyDataSetChanged()
    }
}

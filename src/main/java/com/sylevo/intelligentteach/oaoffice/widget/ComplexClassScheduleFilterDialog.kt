/*
 * Shows a popup with a three-tab drop-down menu for picking the grade, class and subject that
 * filter a schedule, and reports the picks to a listener. Callers load grades with their classes
 * through setGradeClazzList and per-grade subjects through setGradeSubjectList; both fill maps
 * keyed by grade id. Picking a grade checks it, refills the class and subject lists from those
 * maps and clears any class and subject choice. Picking a class or subject only moves the check
 * mark in its own list. Every pick closes the menu, dismisses the popup and passes all three
 * current ids to the listener.
 */
package com.sylevo.intelligentteach.oaoffice.widget

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.adapter.ComplexClassScheduleFilterAdapter
import com.sylevo.intelligentteach.oaoffice.entity.ClazzEntity
import com.sylevo.intelligentteach.oaoffice.entity.GradeEntity
import com.sylevo.intelligentteach.oaoffice.entity.Option
import com.sylevo.intelligentteach.oaoffice.entity.SubjectEntity
import com.sylevo.intelligentteach.utils.DensityUtil

/**
 * 综合课表 筛选
 */
class ComplexClassScheduleFilterDialog(var mContext: Activity) : PopupWindow() {

    private var gradeAdapter: ComplexClassScheduleFilterAdapter? = null
    private var clazzAdapter: ComplexClassScheduleFilterAdapter? = null
    private var subjectAdapter: ComplexClassScheduleFilterAdapter? = null

    /**
     * The adapters are built on these list objects, and the code only clears and refills them in
     * place. The class and subject lists stay empty until a grade is picked.
     */
    private var gradeList: ArrayList<Option> = ArrayList()//年级列表
    private var clazzList: ArrayList<Option> = ArrayList()//班级列表
    private var subjectList: ArrayList<Option> = ArrayList()//科目列表

    private val tabTitleList: ArrayList<String> = arrayListOf("年级", "班级", "科目")//tabs数据
    private val popupViews: ArrayList<View> = ArrayList()//tabs 要显示的popupWindow 数据源

    private var mListener: OnFilterOptionSelectListener? = null

    /**
     * A value of -1 means nothing is checked. Otherwise it is the index of the item to uncheck
     * before the next one is checked.
     */
    private var preCheckedGradePosition: Int = -1
    private var preCheckedClazzPosition: Int = -1
    private var preCheckedSubjectPosition: Int = -1

    /**
     * These ids are what the listener receives, and null means no pick. The class and subject ids
     * go back to null whenever the grade changes.
     */
    private var gradeId: String? = null
    private var clazzId: String? = null
    private var subjectId: String? = null

    /**
     * Both maps are keyed by the grade id as a string. refreshAdapter reads the entry for the
     * picked grade.
     */
    private var clazzMap = HashMap<String, ArrayList<Option>>()
    private var subjectMap = HashMap<String, ArrayList<Option>>()

    init {
        contentView = View.inflate(mContext, R.layout.oa_popup_class_schedule_filter, null)
        initView()
    }

    private fun initView() {
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        // The background is a fully transparent color, set together with the focus and
        // outside-touch flags above.
        setBackgroundDrawable(ColorDrawable(0))

        val dropDownMenu = contentView.findViewById<DropDownMenu>(R.id.popup_class_schedule_filter_dropdown_menu)

        val rvGrade = MaxHeightRecycerView(mContext).apply {
            setMaxHeight(DensityUtil.dip2px(200, mContext))
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(150, mContext))
            layoutManager = LinearLayoutManager(mContext)
            setBackgroundResource(R.drawable.bg_shadow)
        }

        //年级
        gradeAdapter = ComplexClassScheduleFilterAdapter(R.layout.oa_list_item_filter_option, gradeList)
        rvGrade.adapter = gradeAdapter
        // The listener gets the new grade id with null class and subject ids, because
        // resetCheckedId clears them.
        gradeAdapter?.setOnItemClickListener { _, _, position ->
            // refresh first so the previously checked grade is still known and gets unchecked
            refreshAdapter(position)
            resetCheckedId(position)
            dropDownMenu.closeMenu()
            dismiss()
            mListener?.onOptionSelect(gradeId, clazzId, subjectId)
        }

        //班级
        val rvClazz = MaxHeightRecycerView(mContext).apply {
            setMaxHeight(DensityUtil.dip2px(200, mContext))
            setBackgroundResource(R.drawable.bg_shadow)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(150, mContext))
            layoutManager = LinearLayoutManager(mContext)
        }
        clazzAdapter = ComplexClassScheduleFilterAdapter(R.layout.oa_list_item_filter_option, clazzList)
        rvClazz.adapter = clazzAdapter
        clazzAdapter?.setOnItemClickListener { _, _, position ->
            if (preCheckedClazzPosition != -1) {
                clazzList[preCheckedClazzPosition].isChecked = false
            }
            clazzList[position].isChecked = true
            clazzId = clazzList[position].id
            clazzAdapter?.notifyDataSetChanged()
            preCheckedClazzPosition = position
            dropDownMenu.closeMenu()
            dismiss()
            mListener?.onOptionSelect(gradeId, clazzId, subjectId)
        }

        //科目
        val rvSubject = MaxHeightRecycerView(mContext).apply {
            setMaxHeight(DensityUtil.dip2px(200, mContext))
            setBackgroundResource(R.drawable.bg_shadow)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(150, mContext))
            layoutManager = LinearLayoutManager(mContext)
        }
        subjectAdapter = ComplexClassScheduleFilterAdapter(R.layout.oa_list_item_filter_option, subjectList)
        rvSubject.adapter = subjectAdapter
        // This works like the class handler, on the subject list and subjectId.
        subjectAdapter?.setOnItemClickListener { _, _, position ->
            if (preCheckedSubjectPosition != -1) {
                subjectList[preCheckedSubjectPosition].isChecked = false
            }
            subjectList[position].isChecked = true
            subjectId = subjectList[position].id
            subjectAdapter?.notifyDataSetChanged()
            preCheckedSubjectPosition = position
            dropDownMenu.closeMenu()
            dismiss()
            mListener?.onOptionSelect(gradeId, clazzId, subjectId)
        }

        // The views are added in the same order as tabTitleList, so each tab title gets its own
        // list: grade, class, subject.
        popupViews.apply {
            add(rvGrade)
            add(rvClazz)
            add(rvSubject)
        }
        // This local TextView hides the popup's contentView property, and it is handed to the menu
        // as its content view.
        var contentView = TextView(mContext)
        contentView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        contentView.gravity = Gravity.CENTER
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        dropDownMenu.setDropDownMenu(tabTitleList, popupViews, contentView)
    }

    /**
     * This must run after refreshAdapter, which reads preCheckedGradePosition to uncheck the old
     * grade before this method overwrites it. The class and subject positions return to -1 because
     * their lists were just refilled with nothing checked.
     */
    private fun resetCheckedId(position: Int) {
        gradeId = gradeList[position].id
        clazzId = null
        subjectId = null
        preCheckedGradePosition = position
        preCheckedClazzPosition = -1
        preCheckedSubjectPosition = -1
    }

    /**
     * Example: grade 0 is checked and grade 2 is tapped. Item 0 is unchecked and item 2 is
     * checked. The class list is refilled from clazzMap for grade 2's id, or left empty if the map
     * has no entry for it.
     */
    private fun refreshAdapter(position: Int) {
        if (preCheckedGradePosition != -1) {
            gradeList[preCheckedGradePosition].isChecked = false
        }
        gradeList[position].isChecked = true
        gradeAdapter?.notifyDataSetChanged()

        //班级
        clazzList.clear()
        if(clazzMap.containsKey("${gradeList[position].id}")) clazzList.addAll(clazzMap["${gradeList[position].id}"]!!)
        // The map holds the same Option objects each time, so a check left from an earlier visit
        // to this grade must be cleared.
        clazzList.forEach { it.isChecked = false }
        clazzAdapter?.notifyDataSetChanged()

        //科目
        subjectList.clear()
        if(subjectMap.containsKey("${gradeList[position].id}")) subjectList.addAll(subjectMap["${gradeList[position].id}"]!!)
        subjectList.forEach { it.isChecked = false }
        subjectAdapter?.notifyDataSetChanged()
    }

    fun showDialog(view: View) {
        showAsDropDown(view)
    }

    /**
     * Null or empty input keeps the existing grades and classes. Otherwise the grade list and
     * clazzMap are rebuilt, and every class element is cast to ClazzEntity.
     */
    fun setGradeClazzList(gradeClazzList: ArrayList<GradeEntity>?) {
        if (gradeClazzList != null && gradeClazzList.size > 0) {
            gradeList.clear()
            clazzMap.clear()
            for (i in 0..gradeClazzList.size - 1) {
                gradeList.add(Option("${gradeClazzList[i].gradeId}", gradeClazzList[i].name))
                val clazzs = ArrayList<Option>()
                for (j in 0..gradeClazzList[i].clazzs.size - 1) {
                    clazzs.add(Option("${(gradeClazzList[i].clazzs[j] as ClazzEntity).clazzId}", (gradeClazzList[i].clazzs[j] as ClazzEntity).name))
                }
                clazzMap.put("${gradeClazzList[i].gradeId}", clazzs)
            }
        }
        if (gradeAdapter != null) gradeAdapter?.notifyDataSetChanged()
    }

    /**
     * This only fills subjectMap and does not refresh any list. New subjects appear the next time
     * a grade is picked. Every subject element is cast to SubjectEntity.
     */
    fun setGradeSubjectList(gradeSubjectList: ArrayList<GradeEntity>?) {
        if (gradeSubjectList != null && gradeSubjectList.size > 0) {
            subjectMap.clear()
            for (i in 0..gradeSubjectList.size - 1) {
                val subjects = ArrayList<Option>()
                for (j in 0..gradeSubjectList[i].subjects.size - 1) {
                    subjects.add(Option("${(gradeSubjectList[i].subjects[j] as SubjectEntity).subjectId}", (gradeSubjectList[i].subjects[j] as SubjectEntity).name))
                }
                subjectMap.put("${gradeSubjectList[i].gradeId}", subjects)
            }
        }
    }

    /**
     * Only one listener is held, and a new call replaces the previous one.
     */
    fun setOnFilterOptionSelectListener(listener: OnFilterOptionSelectListener) {
        this.mListener = listener
    }

    /**
     * Any of the ids can be null when that filter has not been picked since the last grade change.
     */
    interface OnFilterOptionSelectListener {
        fun onOptionSelect(gradeId: String?, clazzId: String?, subjectId: String?)
    }


}

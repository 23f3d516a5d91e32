/*
 * Shows one page of a combined class timetable inside a ScrollablePanel, with the page picked by
 * the "position" argument set in newInstance. initView adds a row decoration to the panel's inner
 * content list. initData then gets the ClassScheduleViewModel and observes its timetable for that
 * position. Each emitted grid of course lists replaces the panel adapter. setFilterOptions passes
 * filter choices to the same view model, so it only has an effect once initData has run.
 */
package com.sylevo.intelligentteach.oaoffice.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import android.support.v7.widget.RecyclerView
import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.adapter.ComplexClassScheduleAdapter
import com.sylevo.intelligentteach.oaoffice.entity.MyCourseEntity
import com.sylevo.intelligentteach.oaoffice.viewmodel.ClassScheduleViewModel
import com.sylevo.intelligentteach.oaoffice.widget.CourseScheduleItemDecoration
import com.kelin.scrollablepanel.library.ScrollablePanel

class ComplexClassScheduleSubFragment : BaseFragment() {

    private var classScheduleViewModel: ClassScheduleViewModel? = null

    override fun getLayoutResID() = R.layout.oa_fragment_my_class_schedule_sub

    /**
     * Runs before initData and only touches the layout, so the view model is not needed yet.
     */
    override fun initView() {
        super.initView()
        // The panel's content list is the second child of its inner LinearLayout
        val panel = requireView().findViewById<ScrollablePanel>(R.id.scrollablePanel)
        val ll = panel.getChildAt(0) as LinearLayout
        // These casts rely on the panel's own child structure and throw ClassCastException if it
        // differs.
        val rv = ll.getChildAt(1) as RecyclerView
        rv.addItemDecoration(CourseScheduleItemDecoration())
    }

    override fun initData() {
        super.initData()
        // Null when the fragment was built without newInstance, and the position!! below then
        // throws.
        val position = arguments?.getInt("position")
        classScheduleViewModel =
            ViewModelProviders.of(this).get(ClassScheduleViewModel::class.java)
        classScheduleViewModel?.getComplexCourseTableObservable(activity!!, position!!)
            ?.observe(this, Observer<Array<Array<ArrayList<MyCourseEntity>>>> {
                Log.e("eeeeeeee", "observe$this")
                // A new adapter is built on every emission, so each data change redraws the whole
                // panel with the latest grid and the current weekList.
                requireView().findViewById<ScrollablePanel>(R.id.scrollablePanel)
                    .setPanelAdapter(
                        ComplexClassScheduleAdapter(
                            activity!!,
                            classScheduleViewModel?.weekList,
                            it!!
                        )
                    )
            })
    }

    fun setFilterOptions(gradeId: String?, clazzId: String?, subjectId: String?) {
        // If called before initData, classScheduleViewModel is still null and the call does
        // nothing.
        classScheduleViewModel?.setFilterOptions(activity!!, gradeId, clazzId, subjectId)
    }

    companion object {
        /**
         * Use this factory rather than the constructor, because initData needs the "position"
         * argument stored here.
         */
        fun newInstance(position: Int): ComplexClassScheduleSubFragment {
            val fragment = ComplexClassScheduleSubFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }
}

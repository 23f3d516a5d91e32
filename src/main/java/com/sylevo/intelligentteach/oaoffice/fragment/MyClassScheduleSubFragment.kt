/*
 * Shows one page of the course timetable, chosen by the "position" argument that newInstance
 * stores. initData takes that index to ClassScheduleViewModel and observes the returned grid of
 * MyCourseEntity. Each update installs a new MyClassScheduleAdapter on scrollablePanel, together
 * with the view model's weekList. initView adds 8dp spacing to a RecyclerView that it finds by
 * walking the panel's child views.
 */
package com.sylevo.intelligentteach.oaoffice.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout

import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.adapter.MyClassScheduleAdapter
import com.sylevo.intelligentteach.oaoffice.entity.MyCourseEntity
import com.sylevo.intelligentteach.oaoffice.viewmodel.ClassScheduleViewModel
import com.sylevo.intelligentteach.oaoffice.widget.SpaceItemDecoration
import com.sylevo.intelligentteach.utils.DensityUtil
import kotlinx.android.synthetic.main.oa_fragment_my_class_schedule_sub.*

class MyClassScheduleSubFragment : BaseFragment() {
    private var classScheduleViewModel: ClassScheduleViewModel? = null

    override fun getLayoutResID(): Int {
        return R.layout.oa_fragment_my_class_schedule_sub
    }

    override fun initView() {
        super.initView()
        // Relies on the panel's internal layout: child 0 must be a LinearLayout whose child 1 is a
        // RecyclerView. Any other arrangement throws a ClassCastException here.
        val scrollItemCells = scrollablePanel.getChildAt(0) as LinearLayout
        val recyclerView = scrollItemCells.getChildAt(1) as RecyclerView
        recyclerView.addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(8, activity)))
    }

    override fun initData() {
        super.initData()
        // Null when the fragment was built without newInstance, and then the position!! below
        // throws.
        val position = arguments?.getInt("position")
        classScheduleViewModel = ViewModelProviders.of(this).get(ClassScheduleViewModel::class.java)
        // Observing with this fragment as owner means updates are delivered only while it is
        // started and stop when it is destroyed.
        classScheduleViewModel?.getMyCourseTableObservable(activity!!, position!!)?.observe(
            this,
            object : Observer<Array<Array<MyCourseEntity>>> {
                override fun onChanged(entitys: Array<Array<MyCourseEntity>>?) {
                    // Every emission builds a new adapter instead of updating the old one. A null
                    // grid makes entitys!! throw.
                    scrollablePanel.setPanelAdapter(
                        MyClassScheduleAdapter(
                            activity!!,
                            classScheduleViewModel?.weekList,
                            entitys!!
                        )
                    )
                }
            })
    }

    companion object {
        /**
         * The only place that stores the page index, which initData reads back under the same
         * "position" key.
         */
        fun newInstance(position: Int): MyClassScheduleSubFragment {
            val fragment = MyClassScheduleSubFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }
}

/*
 * Hosts two timetable child fragments, MyClassScheduleFragment and ComplexClassScheduleFragment,
 * in one container and switches between them. initView shows or hides the back arrow from the
 * isFromService argument, attaches MyClassScheduleFragment (or takes a restored one) and wires the
 * three week buttons. initData gets the activity-scoped ClassScheduleViewModel, labels the week
 * buttons from it and makes the title toggle between the children. Each week button forwards its
 * index to whichever child is visible.
 */
package com.sylevo.intelligentteach.oaoffice.fragment

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.viewmodel.ClassScheduleViewModel
import kotlinx.android.synthetic.main.oa_fragment_main_class_schedule.*

class ClassScheduleFragment : BaseFragment() {

    private var classScheduleViewModel: ClassScheduleViewModel? = null

    private var myClassScheduleFragment: MyClassScheduleFragment? = null

    // Starts as a new, unattached instance. initFragment swaps in a restored one if the
    // FragmentManager already holds it, and switchFragment adds it on first use.
    private var complexClassScheduleFragment = ComplexClassScheduleFragment()

    override fun getLayoutResID(): Int {
        return R.layout.oa_fragment_main_class_schedule
    }

    override fun initView() {
        super.initView()
        main_class_schedule_iv_left_back.setOnClickListener { activity?.finish() }
        // This is null when no arguments were set, and the arrow then keeps its layout visibility.
        val isFromService = arguments?.getBoolean("isFromService")
        if (isFromService != null) {
            if (isFromService!!) {
                main_class_schedule_iv_left_back.visibility = View.VISIBLE
            } else {
                main_class_schedule_iv_left_back.visibility = View.GONE
            }
        }
        initFragment()
        initRadioButton()
    }

    private fun initRadioButton(){
        val rbtnArray = arrayOf<RadioButton>(rbtnPreWeek,rbtnCurWeek,rbtnNextWeek)
        // Each listener captures its own i, and the inner loop's i shadows it only inside that
        // loop. The button checked and the index passed on are therefore those of the clicked
        // button. Unchecking all three first leaves exactly one checked.
        for (i in rbtnArray.indices) {
            rbtnArray[i].setOnClickListener {
                for (i in rbtnArray.indices) {
                    rbtnArray[i].isChecked = false
                }
                rbtnArray[i].isChecked = true
                // The index follows array order: 0 previous week, 1 current week, 2 next week; it
                // goes to the timetable shown.
                if (complexClassScheduleFragment.isVisible) complexClassScheduleFragment.setCurFragment(i)
                else myClassScheduleFragment?.setCurFragment( i)

            }
        }
    }

    /**
     * @description 初始化显示第一个fragment
     */
    private fun initFragment() {
        // Tags are the class simple names, the same ones used when adding. After recreation the
        // existing children are found this way rather than new copies being stacked in the
        // container.
        complexClassScheduleFragment = childFragmentManager.findFragmentByTag(ComplexClassScheduleFragment::class.java.simpleName) as? ComplexClassScheduleFragment ?: complexClassScheduleFragment
        val restored = childFragmentManager.findFragmentByTag(MyClassScheduleFragment::class.java.simpleName) as? MyClassScheduleFragment
        if (restored != null) {
            myClassScheduleFragment = restored
            // A restored MyClassScheduleFragment is already in the container, so the add below is
            // skipped.
            return
        }
        myClassScheduleFragment = MyClassScheduleFragment()
        childFragmentManager
                .beginTransaction()
                .add(R.id.llyt_content_container, myClassScheduleFragment
                        ?: throw NullPointerException(), MyClassScheduleFragment::class.java.simpleName).commit()
    }

    override fun initData() {
        super.initData()
        // Scoped to the activity, so other fragments in the same activity get the same ViewModel
        // instance.
        classScheduleViewModel = ViewModelProviders.of(activity
                ?: throw NullPointerException()).get(ClassScheduleViewModel::class.java)
        initWeekHeader()
        // The title switches between the own and the whole school's timetable.
        tvTitle.setOnClickListener(){
            // isVisible stays false until ComplexClassScheduleFragment is added and not hidden.
            // The first tap therefore hides MyClassScheduleFragment and adds the other child.
            if (complexClassScheduleFragment.isVisible) switchFragment(complexClassScheduleFragment, myClassScheduleFragment)
            else switchFragment(myClassScheduleFragment ?: throw NullPointerException(), complexClassScheduleFragment)
        }
    }

    /**
     * @description 切换Fragment
     */
    private fun switchFragment(oldFragment: BaseFragment, newFragment: BaseFragment?) {
        // Hiding and showing happen in separate commits. newFragment is added with its class
        // simple name as tag, so initFragment's lookups find it after recreation, and later
        // switches only show it.
        childFragmentManager
                .beginTransaction()
                .hide(oldFragment)
                .commit()
        if (newFragment == null) throw NullPointerException()
        if (!newFragment.isAdded) {
            childFragmentManager
                    .beginTransaction()
                    .add(R.id.llyt_content_container, newFragment,newFragment.javaClass.simpleName)
                    .commit()
        } else {
            childFragmentManager
                    .beginTransaction()
                    .show(newFragment)
                    .commit()
        }
    }

    /**
     * @description 设置周次
     */
    private fun initWeekHeader() {
        // For example, a curWeek of 5 gives the label "第5周".
        rbtnCurWeek.text = "第${classScheduleViewModel?.curWeek}周"
        rbtnPreWeek.text = "第${classScheduleViewModel?.preWeek}周"
        rbtnNextWeek.text = "第${classScheduleViewModel?.nextWeek}周"
    }

    companion object {
        /**
         * The flag travels in arguments, so it survives recreation and is read back in initView.
         */
        fun newInstance(isFromServiceValue: Boolean): ClassScheduleFragment {
            val fragment = ClassScheduleFragment()
            val bundle = Bundle()
            bundle.putBoolean("isFromService", isFromServiceValue)
            fragment.arguments = bundle
            return fragment
        }
    }

}

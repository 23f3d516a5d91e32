/*
 * Fills a ring progress view with six segments and six matching percentage labels, all from random
 * numbers. setData pairs each TextView, color and Ring by index 0 to 5, then hands the finished
 * list to ringProgress in one call.
 */
package com.sylevo.intelligentteach.classname.fragment

import android.widget.TextView
import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.classname.R
import com.sylevo.intelligentteach.classname.entity.Ring
import kotlinx.android.synthetic.main.classname_fragment_ring_diagram.*
import java.util.Random

class ReportRingDiagramFragment : BaseFragment() {
    private val mlistRing = mutableListOf<Ring>()
    private val ringProgressColors = arrayListOf(
            R.color.ring_progress_color_one,
            R.color.ring_progress_color_two,
            R.color.ring_progress_color_three,
            R.color.ring_progress_color_four,
            R.color.ring_progress_color_five,
            R.color.ring_progress_color_six)

    override fun getLayoutResID(): Int = R.layout.classname_fragment_ring_diagram
    override fun initData() {
        super.initData()
        setData()
    }

    private fun setData() {
        // Cleared first so calling setData again replaces the rings instead of appending six more.
        mlistRing.clear()
        //设置各个选项百分比
        val list = arrayListOf<TextView>(tv_full_attend_percent, tv_absence_percent, tv_absentee_percent, tv_leave_percent, tv_sick_leave_percent, tv_other_percent)
        for (i in 0..5) {
            val ring = Ring()
            // nextInt(100) gives 0 to 99; for 37 the label shows 37% and the ring value is the
            // string 3700.
            val nextInt = Random().nextInt(100)
            ring.setProgress(nextInt)
            ring.setValue((nextInt * 100).toString())
            list[i].text = ring.getProgress().toString() + "%"
            ring.setStartColor(resources.getColor(ringProgressColors[i]))
            // Start and end use the same color, so each segment is one solid color.
            ring.setEndColor(resources.getColor(ringProgressColors[i]))
            mlistRing.add(ring)
        }
        //设置进度条的值
        ringProgress.setData(mlistRing, 500)
    }
}

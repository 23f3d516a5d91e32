/*
 * Builds a bar chart with MPAndroidChart, styles its axes, and fills it with randomly generated
 * sample bars. initView runs the styling first, then setData, and only then limits the visible x
 * range to 6 units, so the chart scrolls horizontally over the bars. setData either replaces the
 * values of the chart's first data set or, when the chart has no data, creates a single-colour
 * data set with values hidden.
 */
package com.sylevo.intelligentteach.classname.fragment

import android.graphics.Color

import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.classname.R
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

import kotlinx.android.synthetic.main.fragment_subject_comparison_diagram.*

class SubjectComparisonDiagramFragment : BaseFragment() {

    override fun getLayoutResID(): Int {
        return R.layout.fragment_subject_comparison_diagram
    }

    override fun initView() {
        super.initView()
        initBarChart()
        // Count 12 gives 13 bars at x = 1 through 13 (the loop runs while i < 14), each with a
        // height drawn from [0, 51).
        setData(12, 50f)
        barChart.setVisibleXRangeMaximum(6f)
    }

    private fun initBarChart() {
        //在柱状图绘制阴影
        barChart.setDrawBarShadow(true)
        //不在条形图顶部显示值
        barChart.setDrawValueAboveBar(false)
        //禁用网格背景
        barChart.setDrawGridBackground(false)

        val description = barChart.description
        description.isEnabled = false
        barChart.xAxis.also {
            //设置轴的位置
            it.position = XAxis.XAxisPosition.BOTTOM
            //启用轴的网格线
            it.setDrawGridLines(true)
            //设置轴的最小值和最大值
            it.mAxisMinimum = 0f
            it.mAxisMaximum = 12f
            it.setLabelCount(6)
            // Every x label shows the same text, whatever the value.
            it.valueFormatter = IAxisValueFormatter { value, axis -> "数学" }

        }
        barChart.axisLeft.also {
            it.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            //设置该轴最小值
            it.axisMinimum = 0f

            it.mAxisMinimum = 0F
            it.mAxisMaximum = 320F
            //设置网格线颜色
            it.gridColor = resources.getColor(R.color.chart_grid_line_color)
            //将Y轴标签数量设置为4
            it.setLabelCount(4)
            it.setDrawAxisLine(false)
            // Labels show the axis value times 8, truncated; for example, a value of 40 is
            // labelled "320".
            it.valueFormatter = IAxisValueFormatter { value, axis -> "${(value * 8).toInt()}" }
        }
        barChart.axisRight.also {
            //禁用右侧的y轴
            it.isEnabled = false
        }

        barChart.legend.also {
            it.isEnabled = false
        }
    }

    private fun setData(count: Int, range: Float) {
        val values = ArrayList<BarEntry>()
        var i = 1f
        while (i < count + 1 + 1f) {
            val `val` = (Math.random() * (range + 1)).toFloat()
            if (Math.random() * 100 < 25) {
                values.add(BarEntry(i * 1f, `val`))
            } else {
                values.add(BarEntry(i, `val`))
            }
            i++
        }

        // When data already exists, the new entries replace the first set's values, and both the
        // data and the chart are notified so the bounds are recalculated.
        if (barChart.data != null && barChart.data.dataSetCount > 0) {
            val set1 = barChart.data.getDataSetByIndex(0) as BarDataSet
            set1.values = values
            barChart.data.notifyDataChanged()
            barChart.notifyDataSetChanged()
        } else {
            val set1 = BarDataSet(values, "The year 2017")
            set1.setDrawIcons(false)
            // The shadow only appears because initBarChart turns on setDrawBarShadow.
            set1.barShadowColor = Color.parseColor("#f5f8f9")

            val colors = intArrayOf(Color.parseColor("#26c6da"))
            set1.setColors(*colors)

            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set1)

            val barData = BarData(dataSets)
            barData.setDrawValues(false)
            // Entries are one x unit apart, so a width of 0.2 fills a fifth of each slot.
            barData.barWidth = 0.2f
            barChart.data = barData
        }
    }
}

/*
 * Draws a single smoothed line chart of twelve randomly generated points. initView first
 * configures the axes, description and legend in initLineChart. It then fills the chart through
 * setData, and only then limits the visible x range, because that limit is measured against data
 * already loaded. setData either swaps the values of an existing first data set or creates and
 * styles a new one, so it can be called again to refresh the points.
 */
package com.sylevo.intelligentteach.classname.fragment

import android.graphics.Color
import android.graphics.DashPathEffect
import android.util.Log
import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.classname.R
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import kotlinx.android.synthetic.main.fragment_data_change_diagram.*

class DataChangeDiagramFragment : BaseFragment() {
    override fun getLayoutResID(): Int = R.layout.fragment_data_change_diagram

    override fun initView() {
        super.initView()
        initLineChart()
        // 12 points with range 10 give x values 0 to 11 and y values from 3 up to just under 13.
        setData(12, 10f)
        // Must follow setData: with x spanning 0 to 11, at most 6 units are shown at once and the
        // rest is reached by dragging.
        lineChart.setVisibleXRangeMaximum(6f)
    }

    private fun initLineChart() {
        lineChart.setDrawGridBackground(false)
        val description = lineChart.getDescription()
        description.isEnabled = false
        val xAxis = lineChart.getXAxis()
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.mAxisMinimum = 0f

        xAxis.mAxisMaximum = 12f
        xAxis.setGridColor(resources.getColor(R.color.chart_grid_line_color))
        xAxis.setLabelCount(6)
        // Every x label gets the same text whatever its value; the value is only written to the
        // log.
        xAxis.valueFormatter = IAxisValueFormatter { value, axis ->
            Log.e("eeeeeeeeee", "value==$value")
            "1月"
        }
        val leftAxis = lineChart.getAxisLeft()
        leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART

        leftAxis.axisMinimum = 0f
        leftAxis.mAxisMinimum = 0f
        leftAxis.mAxisMaximum = 16f
        leftAxis.axisMaximum = 18f
        // The axis spans 0 to 18, and with granularity 4 labels sit at least 4 apart, for example
        // 0, 4, 8, 12, 16.
        leftAxis.isGranularityEnabled = true
        leftAxis.granularity = 4f
        leftAxis.setGridColor(resources.getColor(R.color.chart_grid_line_color))
        // Grid lines alternate a 5 px dash and a 5 px gap, starting at phase 0.
        leftAxis.setGridDashedLine(DashPathEffect(floatArrayOf(5f, 5f, 5f, 5f), 0f))
        leftAxis.setDrawAxisLine(false)
        // Truncates to an integer label, so 12.0 shows as 12.
        leftAxis.valueFormatter = IAxisValueFormatter { value, axis -> value.toInt().toString() + "" }
        val rightAxis = lineChart.getAxisRight()

        rightAxis.isEnabled = false
        val legend = lineChart.getLegend()
        legend.isEnabled = false
    }


    private fun setData(count: Int, range: Float) {
        val yVals = ArrayList<Entry>()
        for (i in 0 until count) {
            // Math.random is in [0, 1), so each value lies in [3, 3 + range).
            var value = (Math.random() * range).toFloat() + 3
            // The drawable becomes the entry's icon, which is drawn because setDrawIcons(true) is
            // set on the new data set below.
            val entry = Entry(i * 1f, value, resources.getDrawable(R.drawable.bg_line_chart_point))
            yVals.add(entry)
        }
        // Existing data is updated in place, and both the data and the chart are notified so
        // bounds are recomputed and the chart is redrawn.
        if (lineChart.data != null && lineChart.data.dataSetCount > 0) {
            val lineDataSet = lineChart.data.getDataSetByIndex(0) as LineDataSet
            lineDataSet.values = yVals
            lineChart.data.notifyDataChanged()
            lineChart.notifyDataSetChanged()
        } else {
            val set = LineDataSet(yVals, "一班")
            set.setDrawIcons(true)
            set.mode = LineDataSet.Mode.CUBIC_BEZIER
            set.color = Color.parseColor("#007aff")
            //设置线宽
            set.lineWidth = 4f
            //设置圆点半径
            set.circleRadius = 6f
            set.setDrawCircleHole(false)
            set.valueTextSize = 9f
            set.setDrawFilled(false)
            set.formLineWidth = 1f
            set.formSize = 15f
            set.setDrawValues(false)
            val dataSets = ArrayList<ILineDataSet>()
            dataSets.add(set)
            val data = LineData(dataSets)
            lineChart.setData(data)

        }


    }


}

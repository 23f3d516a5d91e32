/*
 * Paints a light filled band behind the left strip of each schedule row and leaves a gap under
 * every row. getItemOffsets reserves the gap, and onDraw paints the band down through it.
 */
package com.sylevo.intelligentteach.oaoffice.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import com.sylevo.intelligentteach.utils.DensityUtil

/**
 * 课程表竖排文字用分隔线
 */
class CourseScheduleItemDecoration : RecyclerView.ItemDecoration() {
    var paint: Paint? = Paint()

    init {
        paint?.color = Color.parseColor("#f8faff")
        paint?.style = Paint.Style.FILL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // This gap equals the dip2px(2) added to the band's bottom in onDraw, so the band runs
        // unbroken from one row into the next.
        outRect.bottom = DensityUtil.dip2px(2, view.context)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        for (i in 0..(parent.childCount - 1)) {
            val child = parent.getChildAt(i)
            val top = child.top.toFloat()
            val left = child.left.toFloat()
            // The band starts at the child's left edge and is dip2px(43) wide; onDraw runs before
            // the children are drawn, so the band sits behind them.
            val right = left + DensityUtil.dip2px(43, parent.context)
            val bottom = child.bottom.toFloat() + DensityUtil.dip2px(2, parent.context)
            c.drawRect(left, top, right, bottom, paint)
        }
    }
}

/*
 * Draws a 1 px grey line under each row but the last attached one, starting at a fixed inset from
 * the parent's left edge instead of the child's.
 */
package com.sylevo.intelligentteach.oaoffice.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * 带页边距的分隔线
 */
class PaddingLineItemDecoration(val paddingLeft: Int) : RecyclerView.ItemDecoration() {
    var paint: Paint? = Paint()

    init {
        paint?.color = Color.parseColor("#d9d9d9")
        paint?.style = Paint.Style.STROKE
        paint?.strokeWidth = 1F
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = 1
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // As in the plain line decoration, the range ends at childCount - 2, so the last attached
        // child gets no line and zero or one child draws nothing.
        for (i in 0..(parent.childCount - 2)) {
            val child = parent.getChildAt(i)
            // The inset is paddingLeft pixels from the RecyclerView's left, whatever the child's
            // own left; with paddingLeft 32 each line runs from x 32 to the child's right edge.
            val left = paddingLeft.toFloat()
            val bottom = child.bottom.toFloat()
            val right = child.right.toFloat()
            c.drawLine(left, bottom, right, bottom, paint)
        }

    }
}

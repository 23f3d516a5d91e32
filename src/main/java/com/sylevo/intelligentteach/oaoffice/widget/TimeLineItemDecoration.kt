/*
 * Draws a timeline connector: every item gets a 20dp bottom gap, and a thin gray vertical line
 * spans that gap under each visible child except the last. The line sits 5dp to the right of the
 * child's left edge and runs from its bottom edge down 20dp, so it bridges neighbouring rows.
 */
package com.sylevo.intelligentteach.oaoffice.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.sylevo.intelligentteach.utils.DensityUtil

class TimeLineItemDecoration : RecyclerView.ItemDecoration() {

    var paint: Paint? = Paint()

    init {
        paint?.color = Color.parseColor("#d9d9d9")
        paint?.style = Paint.Style.STROKE
        paint?.strokeWidth = 1f
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // The gap is reserved under the last item too, although no line is drawn there.
        outRect.bottom = DensityUtil.dip2px(20, parent.context)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)


        // The range stops at childCount - 2, which skips the last attached child; with zero or one
        // child it is empty.
        for (i in 0 .. parent.childCount - 2){
            val childAt = parent.getChildAt(i)
            val left = childAt.left
            val bottom = childAt.bottom

            c.drawLine(
                 left.toFloat() + DensityUtil.dip2px(5,parent.context),
                bottom.toFloat(),
                left.toFloat() + DensityUtil.dip2px(5,parent.context),
                bottom.toFloat() + DensityUtil.dip2px(20, parent.context),
                paint
            )
        }

    }
}

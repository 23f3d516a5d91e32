/*
 * Sets the gaps around each child of a RecyclerView grid so that cells inside the grid are a full
 * padding apart and the outer edges get a full padding or none. Item positions are shifted by the
 * header count, and headers get no offsets at all. For every other cell, the span index and span
 * size from its GridLayoutManager layout params decide which side is an outer edge. The left and
 * right gaps are swapped when the RecyclerView is laid out right to left.
 */
package com.sylevo.intelligentteach.classevaluation.view;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpanDecoration extends RecyclerView.ItemDecoration {

    private final int padding;
    private int headItemCount;//头部的数量
    private boolean includeEdge;//是否显示边缘

    public GridSpanDecoration(int padding) {
        this.padding = padding;
    }

    public GridSpanDecoration(int padding, int headItemCount, boolean includeEdge) {
        this.padding = padding;
        this.headItemCount = headItemCount;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Position counted from the first non-header item, so the first header-free item gets 0
        // and every header gets a negative value.
        int position = parent.getChildAdapterPosition(view) - headItemCount; //减去头部的条数
        //有头部时，头部条目不设置间距
        if (headItemCount != 0 && position < 0) {
            return;
        }
        // Casts without checking, so the decoration works only with a GridLayoutManager and its
        // layout params.
        int totalSpanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = lp.getSpanIndex();
        int spanSize = lp.getSpanSize();

        // Inner sides get half the padding so that two neighbours add up to a full gap: with
        // padding 20 and 3 spans, a middle cell gets 10 left and 10 right, and two cells sit 20
        // apart.
        if (spanIndex == 0) {
            if (includeEdge) {
                outRect.left = padding;
            }
        } else {
            outRect.left = padding / 2;
        }

        // True for the last column, including a cell that spans the whole row (index 0, size 3 of
        // 3), which then counts as an edge on both sides.
        if (spanIndex + spanSize == totalSpanCount) {
            if (includeEdge) {
                outRect.right = padding;
            }
        } else {
            outRect.right = padding / 2;
        }
        // Half above and half below, so rows are a full padding apart, but the first row's top and
        // last row's bottom get only half.
        outRect.top = padding / 2;
        outRect.bottom = padding / 2;
        // In right-to-left layouts, column 0 is on the right, so the two computed sides are
        // swapped.
        if (isLayoutRTL(parent)) {
            int temp = outRect.left;
            outRect.left = outRect.right;
            outRect.right = temp;
        }
    }

    @SuppressLint({"NewApi", "WrongConstant"})
    private static boolean isLayoutRTL(RecyclerView recyclerView) {
        return recyclerView.getLayoutDirection() == ViewCompat.LAYOUT_DIRECTION_RTL;
    }
}

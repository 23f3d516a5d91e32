/*
 * Adds space pixels below every item. In a GridLayoutManager each cell also gets space on its
 * right, while in any other layout only the first item also gets space above it.
 */
package com.sylevo.intelligentteach.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gap (pixels) between list rows, or between grid cells.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            outRect.right = space;
        } else if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
    }
}

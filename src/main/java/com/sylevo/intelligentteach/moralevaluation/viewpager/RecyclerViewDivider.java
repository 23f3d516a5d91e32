/*
 * Decorates a RecyclerView with a drawable divider. getItemOffsets reserves size() pixels below
 * each item in vertical mode or to its right otherwise, and onDraw paints the drawable into that
 * gap for every attached child. The line spans the parent's padded width or height, less margin at
 * each end.
 */
package com.sylevo.intelligentteach.moralevaluation.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the drawable as a line after each row (or column), inset by margin pixels at both ends.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final Drawable divider;
    private final int margin;

    public RecyclerViewDivider(Context context, int orientation, @DrawableRes int drawableId, int margin) {
        this.orientation = orientation;
        this.divider = ContextCompat.getDrawable(context, drawableId);
        this.margin = margin;
    }

    private int size() {
        // Thickness is the drawable's intrinsic height or width, but at least 1, so a drawable
        // with no intrinsic size (-1) still gives a 1-pixel line.
        return Math.max(orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth(), 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than VERTICAL is laid out as horizontal.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size());
        } else {
            outRect.set(0, 0, size(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // getChildCount counts only attached children, and the last one gets a divider too.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom();
                // With a parent 1080 wide, no padding and margin 32, the line runs from x=32 to
                // x=1048, starting at the child's bottom.
                divider.setBounds(parent.getPaddingLeft() + margin, top, parent.getWidth() - parent.getPaddingRight() - margin, top + size());
            } else {
                int left = child.getRight();
                divider.setBounds(left, parent.getPaddingTop() + margin, left + size(), parent.getHeight() - parent.getPaddingBottom() - margin);
            }
            divider.draw(c);
        }
    }
}

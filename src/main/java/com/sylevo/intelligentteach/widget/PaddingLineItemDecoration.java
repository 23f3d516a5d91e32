package com.sylevo.intelligentteach.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 1px divider under each row except the last, starting paddingLeft pixels from the left edge.
 */
public class PaddingLineItemDecoration extends RecyclerView.ItemDecoration {

    private final int paddingLeft;
    private final Paint paint = new Paint();

    public PaddingLineItemDecoration(int paddingLeft) {
        this.paddingLeft = paddingLeft;
        paint.setColor(Color.parseColor("#d9d9d9"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            float bottom = child.getBottom();
            c.drawLine(paddingLeft, bottom, child.getRight(), bottom, paint);
        }
    }
}

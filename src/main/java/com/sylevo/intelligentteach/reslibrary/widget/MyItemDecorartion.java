/*
 * Item decoration for a grouped list: items at adapter positions 0, 3 and 5 start a group and get
 * a taller top gap from a dimension resource. Every other item gets an mDividerHeight-pixel gap,
 * with a white strip painted over its left part.
 */
package com.sylevo.intelligentteach.reslibrary.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylevo.intelligentteach.reslibrary.R;

public class MyItemDecorartion extends RecyclerView.ItemDecoration {

    private int mDividerHeight = 1;
    private Paint mWhitePaint;

    public MyItemDecorartion() {
        mWhitePaint = new Paint();
        mWhitePaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        mWhitePaint.setColor(parent.getResources().getColor(R.color.reslibrary_white));

        for (int index = 0; index < childCount; index++) {
            View child = parent.getChildAt(index);
            int childAdapterPosition = parent.getChildAdapterPosition(child);
            float dividerTop, dividerLeft, dividerBottom, dividerRight;
            // Uses the same position test as getItemOffsets, so the strip is drawn only in the
            // thin gap above the child, from x 0 to the parent's left padding plus the child's.
            // With padding 0 and 16 this is a 16 by 1 pixel white rectangle, and the rest of the
            // gap stays unpainted.
            if (childAdapterPosition != 0 && childAdapterPosition != 3 && childAdapterPosition != 5) {
                dividerLeft = 0;
                dividerTop = child.getTop() - mDividerHeight;
                dividerBottom = child.getTop();
                dividerRight = parent.getPaddingLeft() + child.getPaddingLeft();
                c.drawRect(dividerLeft, dividerTop, dividerRight, dividerBottom, mWhitePaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // 获取当期view在recycleView中的位置
        int childAdapterPosition = parent.getChildAdapterPosition(view);

        // 除第1、4、6个外留出分割线的间距，这几个留出分组的顶部间距
        if (childAdapterPosition != 0 && childAdapterPosition != 3 && childAdapterPosition != 5) {
            outRect.top = mDividerHeight;
        } else {
            outRect.top = parent.getResources().getDimensionPixelSize(R.dimen.reslibrary_my_collection_top);
        }
    }
}

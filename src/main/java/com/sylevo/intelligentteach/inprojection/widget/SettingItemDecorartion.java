/*
 * Spaces the rows of a vertical RecyclerView, giving the first row a top margin from a dimension
 * resource and each later row a one-pixel gap. In that gap it paints a white bar from the left
 * edge to the combined left padding of the list and the row.
 */
package com.sylevo.intelligentteach.inprojection.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylevo.intelligentteach.inprojection.R;

public class SettingItemDecorartion extends RecyclerView.ItemDecoration {
    // 分割线高度
    private int mDividerHeight = 1;
    // 绘制paint
    private Paint mWhitePaint;
    public SettingItemDecorartion(){
        mWhitePaint = new Paint();
        mWhitePaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        mWhitePaint.setColor(parent.getResources().getColor(R.color.inprojection_white));
        int childCount=parent.getChildCount();
        // The loop starts at 1 because the first visible child gets no bar; this is the first
        // attached view, not necessarily adapter position 0.
        for(int i=1;i<childCount;i++){
            View child=parent.getChildAt(i);
            float top = child.getTop()-mDividerHeight;
            float bottom = child.getTop();
            float left =0;
            // The bar only spans the left padding, leaving the rest of the gap uncovered.
            float right =parent.getPaddingLeft()+child.getPaddingLeft();
            c.drawRect(left,top,right,bottom, mWhitePaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position=parent.getChildAdapterPosition(view);
        if (position!=0){
            outRect.set(0,mDividerHeight,0,0);
        }else {
            outRect.set(0,parent.getResources().getDimensionPixelSize(R.dimen.inprojection_setting_top),0,0);
        }
    }
}

/*
 * RecyclerView that can cap its measured height: once setMaxHeight gives a non-zero limit,
 * onMeasure replaces any larger height spec with an AT_MOST spec of that limit.
 */
package com.sylevo.intelligentteach.oaoffice.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Description : 设置最大高度的RecycerView
 */
public class MaxHeightRecycerView extends RecyclerView {
    private Context mContext;

    /**
     * In pixels; 0, the default, means no cap.
     */
    private int maxHeight;

    public MaxHeightRecycerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecycerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecycerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight == 0) {
            super.onMeasure(widthSpec, heightSpec);
        } else {
            int width = widthSpec;
            int heightMeasureSpec = heightSpec;
            int height = MeasureSpec.getSize(heightSpec);
            // Example: a parent offering 800 with a cap of 500 yields AT_MOST 500; an offer of 300
            // passes through unchanged, keeping its original mode.
            if (height > maxHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            }
            super.onMeasure(width, heightMeasureSpec);
        }
    }
}

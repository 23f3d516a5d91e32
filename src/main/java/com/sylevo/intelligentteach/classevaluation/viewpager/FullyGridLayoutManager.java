package com.sylevo.intelligentteach.classevaluation.viewpager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid that measures to its full content height, so it can sit inside a scrolling page.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }
}

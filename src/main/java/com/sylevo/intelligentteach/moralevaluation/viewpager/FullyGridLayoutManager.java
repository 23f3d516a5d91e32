package com.sylevo.intelligentteach.moralevaluation.viewpager;

import android.content.Context;

/**
 * Grid that measures to its full content height, so it can sit inside a scrolling page.
 */
public class FullyGridLayoutManager extends com.sylevo.intelligentteach.classevaluation.viewpager.FullyGridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}

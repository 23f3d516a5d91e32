package com.sylevo.intelligentteach.reslibrary.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The library screens' tab strip: the design library's TabLayout, tabs made from a ViewPager's
 * page titles.
 */
public class MyTabLayout extends TabLayout {
    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

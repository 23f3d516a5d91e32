/*
 * A ViewPager whose swipe paging can be switched off. While the flag is true, both touch hooks
 * return false, so the pager neither intercepts nor consumes touches and pages change only from
 * code. Calling setCanScroll(false) hands touches back to the normal ViewPager handling.
 */
package com.sylevo.intelligentteach.moralevaluation.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * desc : 不能滑动ViewPager
 */

public class CanelScrollViewPager extends ViewPager {
    public CanelScrollViewPager(Context context) {
        super(context);
    }

    public CanelScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts true, so a newly built pager ignores swipes until setCanScroll(false) is called.
     */
    private boolean isCanScroll = true;

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isCanScroll) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isCanScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public void setCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }
}

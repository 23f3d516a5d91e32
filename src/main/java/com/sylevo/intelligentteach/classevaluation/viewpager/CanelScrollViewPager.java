/*
 * A ViewPager whose swiping can be switched off. While the flag is true, both touch hooks return
 * false, so the pager neither intercepts nor handles a drag and the events go to other views.
 * Swiping is off by default.
 */
package com.sylevo.intelligentteach.classevaluation.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * viewpager禁止滑动
 */
public class CanelScrollViewPager extends ViewPager {
    // 为true时禁止滑动
    private boolean isCanScroll = true;

    public CanelScrollViewPager(Context context) {
        super(context);
    }

    public CanelScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isCanScroll) {
            /**
             * 返回false，不让其滚动了
             */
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

    /**
     * Pass true to block swiping and false to restore normal ViewPager dragging.
     */
    public void setCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }
}

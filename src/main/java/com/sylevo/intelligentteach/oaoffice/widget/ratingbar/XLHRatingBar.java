/*
 * Horizontal row of five image views whose pictures come from an IRatingView. setRating asks it
 * for each star's state, given the rating, the bar's width and the star's index, and then for that
 * state's image resource.
 */
package com.sylevo.intelligentteach.oaoffice.widget.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 星级评分条：5 颗星，按 rating 以 SimpleRatingView 的图片显示满/半/空星
 */
public class XLHRatingBar extends LinearLayout {

    private static final int COUNT = 5;

    private final IRatingView ratingView = new SimpleRatingView();
    private float rating;

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < COUNT; i++) {
            addView(ratingView.getRatingView(context, i, COUNT));
        }
        // Applies rating 0 once during construction, before layout, while getWidth() still returns
        // 0.
        setRating(0);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
        for (int i = 0; i < COUNT; i++) {
            // The width is read at call time, so the states computed depend on whether the bar has
            // been laid out yet.
            int state = ratingView.getCurrentState(rating, getWidth(), i);
            ((ImageView) getChildAt(i)).setImageResource(ratingView.getStateRes(i, state));
        }
    }
}

/*
 * Converts dp to pixels with rounding, e.g. 10dp at density 1.5 gives 15, and reads the screen
 * width in pixels.
 */
package com.sylevo.intelligentteach.utils;

import android.content.Context;

/**
 * dp to pixel conversion and screen size.
 */
public class DensityUtil {

    public static int dip2px(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

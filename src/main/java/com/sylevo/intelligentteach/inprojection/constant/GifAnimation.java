/*
 * Builds android.resource URIs for five raw GIF resources by appending each resource id to one
 * base string. The URIs are parsed once, when the class is first loaded, and shared as static
 * fields.
 */
package com.sylevo.intelligentteach.inprojection.constant;

import android.net.Uri;

import com.sylevo.intelligentteach.inprojection.R;

/**
 * Import Gif
 * <p>
 */

public final class GifAnimation {
    private static String BASE_PAHT = "android.resource://com.sylevo.intelligentteach.xixiu/";

    /**
     * Connection scan gif
     */
    public static Uri CONNECTION_SCAN = Uri.parse(BASE_PAHT + R.raw.connection_scan);
    /**
     * Connection loading gif
     */
    public static Uri CONNECTION_LOADING = Uri.parse(BASE_PAHT + R.raw.connection_loading);
    /**
     * Connection failure gif
     */
    public static Uri CONNECTION_FAILURE = Uri.parse(BASE_PAHT + R.raw.connection_failure);
    /**
     * Demonstration gif
     */
    public static Uri DEMONSTRATION = Uri.parse(BASE_PAHT + R.raw.demonstration);
    /**
     * Demonstration loadind gif
     */
    public static Uri DEMONSTRATION_LOADING = Uri.parse(BASE_PAHT + R.raw.demonstration_loading);

}

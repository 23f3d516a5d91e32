/*
 * Makes a Toast with the given text on the given Context and shows it at once, for the short or
 * the long system duration.
 */
package com.sylevo.intelligentteach.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 统一管理 Toast 提示
 */
public class ToastUtil {

    public static void toastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
    public static void toastLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}

package com.sylevo.intelligentteach.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts screens. A bundle passed here becomes the intent's extras, so the target reads it with
 * getIntent().getExtras() or the single getXxxExtra calls.
 */
public class ActivityHelper {

    /**
     * Replaces the current screen: starts cls and finishes activity (splash, guide, welcome).
     */
    public static void jumpActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
        activity.finish();
    }

    public static void jumpActivityWithBundle(Context context, Class<?> cls, Bundle bundle) {
        jumpToActivityWithBundle(context, cls, bundle);
    }

    public static void jumpActivityResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    public static void jumpActivityResultWithBundle(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls).putExtras(bundle), requestCode);
    }

    public static void jumpToActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /** Starts cls with one string extra. */
    public static void jumpToActivityForParams(Context context, Class<?> cls, String key, String value) {
        context.startActivity(new Intent(context, cls).putExtra(key, value));
    }

    public static void jumpToActivityWithBundle(Context context, Class<?> cls, Bundle bundle) {
        context.startActivity(new Intent(context, cls).putExtras(bundle));
    }
}

package com.sylevo.intelligentteach.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the activities that register themselves (addActivity in onCreate, finishActivity in
 * onDestroy). The top is the current one.
 */
public class AppManager {

    private static final Stack<Activity> activityStack = new Stack<>();

    public static synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** The most recently added activity still registered, or null. */
    public static synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public static synchronized void finishCurrentActivity() {
        Activity activity = currentActivity();
        if (activity != null) {
            finishActivity(activity);
        }
    }

    /** Unregisters activity and finishes it if it is not finishing already. */
    public static synchronized void finishActivity(Activity activity) {
        if (activity == null) return;
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}

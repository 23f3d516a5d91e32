/*
 * Sends info, error and debug messages to android.util.Log only when LOG_DEBUG is true; with it
 * false, as here, every call does nothing.
 */
package com.sylevo.intelligentteach.utils;

import android.util.Log;

public class LogUtil {
	
	// 是否开启日志
	public final static boolean LOG_DEBUG = false;
	
	public static void i(String TAG, String msg) {
		if (LOG_DEBUG) {
			Log.i(TAG, msg);
		}
	}
	
	public static void e(String TAG, String msg) {
		if (LOG_DEBUG) {
			Log.e(TAG, msg);
		}
	}
	
	public static void d(String TAG, String msg) {
		if (LOG_DEBUG) {
			Log.d(TAG, msg);
		}
	}
}

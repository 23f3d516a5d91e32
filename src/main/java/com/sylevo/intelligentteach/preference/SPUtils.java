/*
 * Reads and writes single string, int and boolean values in one private shared preferences file
 * named SP_NAME. The file is fetched through the application instance on each call, so
 * BaseApplication must be set up first. Every write uses commit, which saves to disk before
 * returning and so blocks the calling thread.
 */
package com.sylevo.intelligentteach.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylevo.intelligentteach.base.BaseApplication;

public class SPUtils {

    public static final String SP_NAME = "com.sylevo.intelligentteach";


    private static SharedPreferences getSharedPreferences() {
        return BaseApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setStr(String key, String value) {
        SharedPreferences preferences =getSharedPreferences();
        if (preferences != null) {
            preferences.edit().putString(key, value).commit();
        }
    }

    public static String getStr(String key, String defaultValue) {
        SharedPreferences preferences = getSharedPreferences();
        if (preferences != null) {
            // Getters return defaultValue when the key is absent.
            return preferences.getString(key, defaultValue);
        }
        return defaultValue;
    }

    public static void setInt(String key, int value) {
        SharedPreferences preferences = getSharedPreferences();
        if (preferences != null) {
            preferences.edit().putInt(key, value).commit();
        }
    }

    public static int getInt(String key, int defaultValue) {
        SharedPreferences preferences = getSharedPreferences();
        if (preferences != null) {
            return preferences.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    public static void setBoolean(String key, boolean value) {
        SharedPreferences preferences = getSharedPreferences();
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).commit();
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences preferences = getSharedPreferences();
        if (preferences != null) {
            return preferences.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 清空数据
     */
    public static void clear() {
        SharedPreferences preferences = getSharedPreferences();
        if (preferences != null) {
            // The two edits run in this order so the IS_FIRST flag survives the wipe. Afterwards
            // getBoolean(IS_FIRST, true) returns false, while every other key reads back its
            // default.
            preferences.edit().clear().commit();
            preferences.edit().putBoolean(SPConfig.IS_FIRST, false).commit();
        }
    }

}

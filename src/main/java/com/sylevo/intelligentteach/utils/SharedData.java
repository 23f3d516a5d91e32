/*
 * Static helpers that read and write typed values in one private SharedPreferences file named by
 * MPENGYUNTV, through the Context given to each call. Each writer opens an editor, puts or removes
 * values and calls commit, which writes synchronously, so the data is on disk when the method
 * returns and the calling thread waits meanwhile. Readers return fixed defaults for absent keys:
 * false, -1, an empty string, or null for string sets. The static sp field is reassigned at the
 * start of every call, and no method relies on its earlier value.
 */
package com.sylevo.intelligentteach.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Set;

/**
 * @说明1:仅仅保存一些轻量级的东西，不应该用来保存大量的数据。
 * @说明2:读写方便，在Android中，可以用来存储一些配置信息、存放一些用户的偏好等，这种
 * 方式只能在同一个包内使用，不能在不同的包之间使用。
 */

public class SharedData {

    /**
     * The file on disk is this name with ".xml" added.
     */
    private static final String MPENGYUNTV = "intelligentteach_0_1_xml"; //配置文件的名称
    /**
     * Each method overwrites this first and uses only the instance it has just fetched.
     */
    private static SharedPreferences sp; //SharedPreferences是一个接口而已

    /** 添加boolean数据 */
    public static void addBoolean (Context context, String key, boolean value) {
        sp = context.getSharedPreferences(MPENGYUNTV, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /** 添加float数据 */
    public static void addFloat (Context context,String key,float value) {
        sp = context.getSharedPreferences(MPENGYUNTV, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    /** 添加int数据 */
    public static void addInt (Context context,String key,int value) {
        sp = context.getSharedPreferences(MPENGYUNTV, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /** 添加long数据 */
    public static void addLong (Context context,String key,long value) {
        sp = context.getSharedPreferences(MPENGYUNTV, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /** 添加String数据 */
    public static void addString (Context context,String key,String value) {
        sp = context.getSharedPreferences(MPENGYUNTV, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /** 添加Set<String>数据 */
    public static void addStringSet (Context context, String key, Set<String> value) {
        sp = context.getSharedPreferences(MPENGYUNTV, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putStringSet(key, value);
        editor.commit();
    }

    /** 读取Boolean数据 */
    public static boolean readBoolean (Context context,String key) {
        sp = context.getSharedPreferences(MPENGYUNTV, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    /** 读取int数据 */
    public static int readInt (Context context,String key) {
        sp = context.getSharedPreferences(MPENGYUNTV, Context.MODE_PRIVATE);
        // A missing key gives -1, so a stored -1 cannot be told apart from an absent key; the same
        // holds for readFloat and readLong.
        return sp.getInt(key, -1);
    }

    /** 读取float数据 */
    public static float readFloat (Context context,String key) {
        sp = context.getSharedPreferences(MPENGYUNTV, Context.MODE_PRIVATE);
        return sp.getFloat(key, -1);
    }

    /** 读取long数据 */
    public static long readLong (Context context,String key) {
        sp = context.getSharedPreferences(MPENGYUNTV, Context.MODE_PRIVATE);
        return sp.getLong(key, -1);
    }

    /** 读取String数据 */
    public static String readString (Context context, String key) {
        // Only this reader accepts a null Context, for which it returns null; a missing key gives
        // an empty string.
        if (context != null) {
            sp = context.getSharedPreferences(MPENGYUNTV, Context.MODE_PRIVATE);
            return sp.getString(key, "");
        }
        return null;
    }

    /** 读取Set<String>数据 */
    public static Set<String> readStringSet (Context context, String key) {
        sp = context.getSharedPreferences(MPENGYUNTV, Context.MODE_PRIVATE);
        // A missing key gives null, so callers must check before use.
        return sp.getStringSet(key, null);
    }

    /** 删除某一个值 */
    public static void delValue(Context context,String key) {
        sp = context.getSharedPreferences(MPENGYUNTV, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    /** 清空所有的信息 */
    public static void clear(Context context) {
        sp = context.getSharedPreferences(MPENGYUNTV, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in this preferences file, not only keys written through this class.
        editor.clear();
        editor.commit();
    }

    /** 删除该文件XML */
    public static void delShareFile(String dirPath,String filename) {
        // Deletes the preferences file on disk under the app's shared_prefs directory, if it
        // exists.
        File file = new File("/data/data/com.sylevo.intelligentteach/shared_prefs/"
                + MPENGYUNTV+".xml");
        if (file.exists()) {
            file.delete();
        }
    }
}

/*
 * Measures and empties the app's internal and external cache directories by walking them
 * recursively; getTotalCacheSize adds up file lengths and formats the total, and clearAllCache
 * deletes depth-first.
 */
package com.sylevo.intelligentteach.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and removal of the app's internal and external cache folders.
 */
public class ClearCacheUtil {

    /** Total size of both cache folders, e.g. "0.00K", "12.35M". */
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable; getFolderSize
        // counts that as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** Deletes everything inside dir, keeping dir itself. */
    private static void deleteContents(File dir) {
        if (dir == null) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // A directory is emptied before its own delete, because File.delete fails on a
            // non-empty directory; failed deletes are ignored.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String getFormatSize(double size) {
        String[] units = {"K", "M", "G", "T"};
        // Sizes always start at K: 512 bytes gives 0.50K, and 5,000,000 bytes gives 4882.8K, then
        // 4.77M.
        double value = size / 1024;
        int unit = 0;
        // The loop stops at T, so larger sizes stay in T above 1024.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}

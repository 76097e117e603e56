/*
 * Sums and clears the app's internal and external cache folders. Both operations walk each tree
 * recursively and treat a null or missing folder as empty. On a device without external storage,
 * only the internal cache is counted and cleared.
 */
package com.lorriria.game.module_rn.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存（内部与外部 cache 目录）的大小与清理。
 */
public class CacheUtil {

    /**
     * 缓存总大小，如 "0K"、"12.5MB"
     */
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir() can return null when shared storage is unavailable; getFolderSize
        // counts null as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    /**
     * Returns whether every cache file could be deleted.
     */
    public static boolean clearAllCache(Context context) {
        boolean internal = deleteChildren(context.getCacheDir());
        boolean external = deleteChildren(context.getExternalCacheDir());
        // Both folders are cleared before the results are combined, so a failure in the internal
        // cache does not stop the external one from being cleared.
        return internal && external;
    }

    /**
     * Removes what is inside dir but leaves dir itself; a null argument, a missing path or a plain
     * file returns true with nothing deleted.
     */
    private static boolean deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return true;
        }
        boolean result = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // &= keeps the loop going after a failure, so every child is tried. A folder is
                // deleted only once its own contents are gone, and any failure turns the result
                // false.
                result &= deleteChildren(child) && child.delete();
            }
        }
        return result;
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String getFormatSize(long size) {
        // Each step divides by 1024 and rounds half up to two places: 500 bytes gives "0K", 1536
        // bytes gives "1.50KB" and 5242880 bytes gives "5.00MB".
        double kiloByte = size / 1024d;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}

/*
 * Sums file sizes recursively over the internal cache directory and, when there is one, the
 * external cache directory, then formats the total as text. Clearing walks the same two trees
 * depth-first. getFolderSize and deleteDir each recurse into subdirectories.
 */
package com.rendavo.app.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's caches (internal and external cache directories).
 */
public class DataClearUtils {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // getExternalCacheDir returns null when external storage is unavailable; only then is it
        // skipped.
        if (context.getExternalCacheDir() != null) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes children before their directory, because File.delete removes only empty directories,
     * and stops at the first failure, leaving the rest in place. The cache directory itself is
     * deleted too. A null dir counts as success.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                if (!deleteDir(new File(dir, child))) {
                    return false;
                }
            }
        }
        return dir == null || dir.delete();
    }

    public static long getFolderSize(File file) {
        long size = 0;
        // listFiles gives null for a plain file or an unreadable directory, so passing a plain
        // file returns 0, not its length.
        File[] fileList = file.listFiles();
        if (fileList != null) {
            for (File f : fileList) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    /** e.g. 0K, 12.5KB, 3.2MB */
    public static String getFormatSize(double size) {
        // Under 1024 bytes the result is "0K". Otherwise two decimals are kept: 12800 bytes is
        // 12.5 KB, giving "12.50KB".
        double kiloByte = size / 1024;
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
        // GB is the largest unit; a larger total shows as many GB.
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}

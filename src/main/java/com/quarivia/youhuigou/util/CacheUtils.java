/*
 * Sums and empties the internal cache directory and, when present, the external one; both
 * operations walk directories recursively.
 */
package com.quarivia.youhuigou.util;

import android.content.Context;

import java.io.File;

/**
 * 应用缓存（内部缓存目录及外部缓存目录）的大小统计与清除
 */
public class CacheUtils {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = sizeOf(context.getCacheDir());
        // getExternalCacheDir returns null when shared storage is unavailable, so that part is
        // skipped.
        File externalCache = context.getExternalCacheDir();
        if (externalCache != null) {
            size += sizeOf(externalCache);
        }
        return CommonUtils.formatFileSize(size);
    }

    public static void clearAllCache(Context context) {
        // Only the contents are removed, so the cache directories stay in place for later writes.
        deleteContents(context.getCacheDir());
        File externalCache = context.getExternalCacheDir();
        if (externalCache != null) {
            deleteContents(externalCache);
        }
    }

    private static long sizeOf(File file) throws Exception {
        if (file.isFile()) {
            return CommonUtils.getFileSize(file);
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null on an I/O error, and such a directory counts as zero bytes.
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Deletes everything inside dir; dir itself stays.
     */
    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children go first because File.delete fails on a non-empty directory.
                deleteContents(child);
            }
            child.delete();
        }
    }
}

package com.quarivia.youhuigou.util;

import android.content.Context;

import java.io.File;

/**
 * 应用目录下的子目录（不存在时创建）
 */
public class FileUtils {

    /**
     * A sub-directory of the app's cache dir, e.g. for compressed images.
     */
    public static File createCacheDir(Context context, String name) {
        // mkdirs returns false when the dir already exists, and the result is not checked.
        File dir = new File(context.getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }

    /**
     * A sub-directory of the app's files dir.
     */
    public static File getFileDir(Context context, String name) {
        // Unlike the cache dir, the files dir is not emptied by CacheUtils.clearAllCache.
        File dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }
}

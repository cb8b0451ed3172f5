/*
 * Stores text under a key, one file per key, with an absolute expiry time written before the
 * value. putString overwrites that key's file. getString returns the text only before the expiry
 * time and deletes the file on the first read after it. It returns null on any read or format
 * error.
 */
package com.quarivia.youhuigou.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 文本缓存：每个 key 一个文件，放在应用缓存目录下（设置页“清除缓存”会一并清掉）。
 * 文件第一行是过期时间（毫秒），其余是缓存的文本；过期或不存在时读到 null。
 */
public class CacheManager {

    private static CacheManager instance;

    private final File cacheDir;

    private CacheManager(Context context) {
        cacheDir = new File(context.getCacheDir(), "CacheManager");
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to an Activity.
            instance = new CacheManager(context.getApplicationContext());
        }
        return instance;
    }

    public String getString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            try {
                // An empty file makes readLine return null and parseLong throw, which the catch
                // below turns into a null result.
                long expireAt = Long.parseLong(reader.readLine());
                if (System.currentTimeMillis() > expireAt) {
                    reader.close();
                    file.delete();
                    return null;
                }
                // The value is read raw after the first line, so newlines inside it survive.
                StringBuilder value = new StringBuilder();
                char[] buffer = new char[4096];
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    value.append(buffer, 0, n);
                }
                return value.toString();
            } finally {
                reader.close();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param saveTimeSeconds 保存时长（秒）
     */
    public void putString(String key, String value, int saveTimeSeconds) {
        cacheDir.mkdirs();
        // 1000L makes the product a long: 3 days, 259200 s, gives 259200000 ms with no int
        // overflow.
        long expireAt = System.currentTimeMillis() + saveTimeSeconds * 1000L;
        try {
            Writer writer = new OutputStreamWriter(new FileOutputStream(fileOf(key)), "UTF-8");
            try {
                writer.write(expireAt + "\n");
                writer.write(value);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File fileOf(String key) {
        // The key's hashCode in decimal names the file, so a file name can be negative, e.g.
        // -1234.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }
}

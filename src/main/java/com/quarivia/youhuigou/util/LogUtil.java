/*
 * Splits long log messages into chunks of at most maxLength characters, because Logcat truncates
 * long lines. Each overload writes at one Android log level. The one-argument forms use the tag
 * "LogUtil". Output happens only while the static enabled flag is true.
 */
package com.quarivia.youhuigou.util;

import android.util.Log;

/**
 * 日志打印类
 * 解决大文件日志打印时不能显示全部的问题
 */

public class LogUtil {

    // 是否允许打印日志
    private static boolean enabled = false;
    // 每一行日志最大长度
    private static int maxLength = 2000;

    public static void verbose(String verbose) {
        LogUtil.verbose("LogUtil", verbose);
    }

    /**
     * For example, 4500 characters give tag0 [0,2000), tag1 [2000,4000) and tag2 [4000,4500). The
     * chunk index is appended to the tag so the pieces can be put back in order.
     */
    public static void verbose(String tag, String verbose) {

        if (!enabled)
            return;
        // With logging on, a null message throws NullPointerException here. An empty message logs
        // one empty chunk under tag0.
        int strLength = verbose.length();
        int startIndex = 0;
        int endIndex = maxLength;
        // The loop is capped at 100 passes, so at most 100 chunks (200000 characters at the
        // default length) are printed. Any text beyond that is dropped.
        for (int i = 0; i < 100; i++) {
            // 剩下的文本还是大于规定长度则继续重复截取并输出
            if (strLength > endIndex) {
                Log.v(tag + i, verbose.substring(startIndex, endIndex));
                startIndex = endIndex;
                endIndex = endIndex + maxLength;
            } else {
                Log.v(tag + i, verbose.substring(startIndex, strLength));
                break;
            }
        }
    }

    public static void debug(String debug) {
        LogUtil.debug("LogUtil", debug);
    }

    /**
     * Same chunking as verbose, written at debug level.
     */
    public static void debug(String tag, String debug) {

        if (!enabled)
            return;
        int strLength = debug.length();
        int startIndex = 0;
        int endIndex = maxLength;
        for (int i = 0; i < 100; i++) {
            // 剩下的文本还是大于规定长度则继续重复截取并输出
            if (strLength > endIndex) {
                Log.d(tag + i, debug.substring(startIndex, endIndex));
                startIndex = endIndex;
                endIndex = endIndex + maxLength;
            } else {
                Log.d(tag + i, debug.substring(startIndex, strLength));
                break;
            }
        }
    }

    public static void info(String info) {
        LogUtil.info("LogUtil", info);
    }

    /**
     * Same chunking as verbose, written at info level.
     */
    public static void info(String tag, String info) {

        if (!enabled)
            return;
        int strLength = info.length();
        int startIndex = 0;
        int endIndex = maxLength;
        for (int i = 0; i < 100; i++) {
            // 剩下的文本还是大于规定长度则继续重复截取并输出
            if (strLength > endIndex) {
                Log.i(tag + i, info.substring(startIndex, endIndex));
                startIndex = endIndex;
                endIndex = endIndex + maxLength;
            } else {
                Log.i(tag + i, info.substring(startIndex, strLength));
                break;
            }
        }
    }

    public static void warn(String warn) {
        LogUtil.warn("LogUtil", warn);
    }

    /**
     * Same chunking as verbose, written at warn level.
     */
    public static void warn(String tag, String warn) {

        if (!enabled)
            return;
        int strLength = warn.length();
        int startIndex = 0;
        int endIndex = maxLength;
        for (int i = 0; i < 100; i++) {
            // 剩下的文本还是大于规定长度则继续重复截取并输出
            if (strLength > endIndex) {
                Log.w(tag + i, warn.substring(startIndex, endIndex));
                startIndex = endIndex;
                endIndex = endIndex + maxLength;
            } else {
                Log.w(tag + i, warn.substring(startIndex, strLength));
                break;
            }
        }
    }

    public static void error(String error) {
        LogUtil.error("LogUtil", error);
    }

    /**
     * Same chunking as verbose, written at error level.
     */
    public static void error(String tag, String error) {
        if (!enabled)
            return;
        int strLength = error.length();
        int startIndex = 0;
        int endIndex = maxLength;
        for (int i = 0; i < 100; i++) {
            // 剩下的文本还是大于规定长度则继续重复截取并输出
            if (strLength > endIndex) {
                Log.e(tag + i, error.substring(startIndex, endIndex));
                startIndex = endIndex;
                endIndex = endIndex + maxLength;
            } else {
                Log.e(tag + i, error.substring(startIndex, strLength));
                break;
            }
        }
    }
}

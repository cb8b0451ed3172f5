package com.quarivia.youhuigou.util;

/**
 * Two-argument log calls forwarded to LogUtil, so they follow its on/off switch.
 */
public class LogUtils {

    public static void info(String tag, String msg) {
        LogUtil.info(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        LogUtil.info(tag, msg);
    }

    public static void log(String tag, String msg) {
        LogUtil.debug(tag, msg);
    }
}

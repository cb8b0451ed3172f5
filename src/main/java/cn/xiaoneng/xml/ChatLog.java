/*
 * Writes info-level Android log lines, either under one fixed shared tag or under a tag the caller
 * gives.
 */
package cn.xiaoneng.xml;

import android.util.Log;

/**
 * 日志
 */
public class ChatLog {
	private static final String TAG = "xiaoneng";

	public static void log(String msg) {
		Log.i(TAG, msg);
	}

	public static void logWithTag(String tag, String msg) {
		Log.i(tag, msg);
	}
}

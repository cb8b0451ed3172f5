/*
 * Reads and writes typed values in one private preferences file named "config". Each put commits
 * synchronously. Each getter without a default falls back to false, "", 0 or 0L. Keys are shared
 * across types, so a key must be read with the same type it was written with.
 */
package com.quarivia.youhuigou.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存配置信息
 */
public class SharedPreferencesUtil {

	private static final String TAG = "SpUtil";

	/**
	 * Every method goes through here, so all keys live in the same "config" file.
	 */
	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public static void putBoolean2(Context context,String key, boolean value) {

		SharedPreferences prefs = getPrefs(context);
		// commit writes to disk on the calling thread before returning. Its success flag is
		// ignored.
		prefs.edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean2(Context context, String key) {

		return getBooleanWithDefault(context, key, false);
	}

	public static boolean getBooleanWithDefault(Context context, String key, boolean defaultValue) {

		SharedPreferences prefs = getPrefs(context);
		// SharedPreferences throws ClassCastException if the key holds a value of another type.
		return prefs.getBoolean(key, defaultValue);
	}

	public static void putString2(Context context, String key, String value) {

		SharedPreferences prefs = getPrefs(context);
		prefs.edit().putString(key, value).commit();
	}

	public static String getString2(Context context, String key) {

		// A missing key reads as an empty string, never null.
		return getStringWithDefault(context, key, "");
	}

	public static String getStringWithDefault(Context context, String key, String defaultValue) {

		SharedPreferences prefs = getPrefs(context);
		return prefs.getString(key, defaultValue);
	}

	public static void putLong2(Context context, String key, long value) {

		SharedPreferences prefs = getPrefs(context);
		prefs.edit().putLong(key, value).commit();
	}

	public static long getLong2(Context context, String key) {

		// A missing key reads as 0.
		return getLongWithDefault(context, key, 0);
	}

	public static long getLongWithDefault(Context context, String key, long defaultValue) {

		SharedPreferences prefs = getPrefs(context);
		return prefs.getLong(key, defaultValue);
	}

	public static void putInt2(Context context, String key, int value) {

		SharedPreferences prefs = getPrefs(context);
		prefs.edit().putInt(key, value).commit();
	}

	public static int getInt2(Context context, String key) {

		// A missing key reads as 0.
		return getIntWithDefault(context, key, 0);
	}

	public static int getIntWithDefault(Context context, String key, int defaultValue) {

		SharedPreferences prefs = getPrefs(context);
		return prefs.getInt(key, defaultValue);
	}
}

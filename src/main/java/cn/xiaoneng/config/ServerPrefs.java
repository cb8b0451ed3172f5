/*
 * Static helpers that save and read string, boolean and int values in the "xnserver" preference
 * store; each call opens a new ChatPrefs on that store, so nothing is cached here between calls.
 */
package cn.xiaoneng.config;

import android.content.Context;

import cn.xiaoneng.xml.ChatPrefs;

/**
 * 服务器信息配置
 */
public class ServerPrefs {
	/**
	 * Store name given to ChatPrefs; changing it sends every read and write to another store and
	 * leaves values saved under the old name unread.
	 */
	public static final String PREFS_NAME = "xnserver";
	
	public static void saveString(Context context, String name, String object) {
		new ChatPrefs(context, PREFS_NAME).saveString(name, object);
	}

	public static void saveBoolean(Context context, String name,
			boolean object) {
		new ChatPrefs(context, PREFS_NAME).saveBoolean(name, object);
	}
	
	public static void saveInt(Context context, String name,
			int object) {
		new ChatPrefs(context, PREFS_NAME).saveInt(name, object);
	}
	
	public static String getString(Context context, String name,
			String defaultObject) {
		return new ChatPrefs(context, PREFS_NAME).getString(name,
				defaultObject);
	}
	
	public static boolean getBoolean(Context context, String name,
			boolean defaultObject) {
		return new ChatPrefs(context, PREFS_NAME).getBoolean(name,
				defaultObject);
	}
	
	public static int getInt(Context context, String name,
			int defaultObject) {
		return new ChatPrefs(context, PREFS_NAME).getInt(name,
				defaultObject);
	}
}

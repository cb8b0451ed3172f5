/*
 * Wraps one private SharedPreferences file, opened by name at construction, with typed save and
 * read methods. Each save opens its own editor and applies it asynchronously, so consecutive saves
 * are separate commits. Each read returns the caller's default when the key is absent.
 */
package cn.xiaoneng.xml;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file per name.
 */
public class ChatPrefs {
	private final SharedPreferences prefs;

	public ChatPrefs(Context context, String name) {
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void saveString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	public void saveBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	public void saveInt(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}

	public String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	public int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}
}

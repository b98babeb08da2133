/*
 * Static helpers over the private preferences file; each call reopens it by name.
 */
package com.obmeza.renchoubao.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All app settings and the login session live in one preferences file.
 */
public class PrefsUtil {
	private static final String PREFS_NAME = "renchoubao";

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		// A missing key reads as null here and as false in getBoolean.
		return getPrefs(context).getString(key, null);
	}

	public static void putString(Context context, String key, String value) {
		// commit writes synchronously on the calling thread, and its success result is ignored.
		getPrefs(context).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key) {
		return getPrefs(context).getBoolean(key, false);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		getPrefs(context).edit().putBoolean(key, value).commit();
	}
}

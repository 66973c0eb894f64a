/*
 * Reads and writes boolean flags in one private SharedPreferences file. The file is opened on
 * first use from whichever Context is passed, then cached in a static field for all later calls.
 */
package com.cynetia.current.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 布尔值偏好存取
 */
public class BooleanPrefs {
	private static final String PREFS_NAME = "zhbj94";
	private static SharedPreferences prefs;

	public static boolean getBoolean(Context context, String key,
			boolean defValue) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
		}
		return prefs.getBoolean(key, defValue);

	}

	public static void putBoolean(Context context, String key,
			boolean value) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
		}
		// commit() writes synchronously, so the value is stored when the call returns.
		prefs.edit().putBoolean(key, value).commit();

	}
}

/*
 * Sends every message at info level under one fixed Logcat tag.
 */
package com.cynetia.current.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {
	private static final String TAG = "current";

	public static void print(String msg) {
		Log.i(TAG, msg);
	}
}

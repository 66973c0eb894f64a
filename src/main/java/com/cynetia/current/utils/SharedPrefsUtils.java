/*
 * Every call looks up the named file through the Application instance, so it works only once the
 * Application exists. Android keeps one SharedPreferences per name in a process, so repeated
 * lookups share it.
 */
package com.cynetia.current.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cynetia.current.base.BaseAplication;

/**
 * 应用的SharedPreferences存取：每个文件名一份SharedPreferences，值均为字符串。
 * Writes use commit, so a value is on disk when the call returns.
 */
public class SharedPrefsUtils {
	private static SharedPrefsUtils instance;

	public static SharedPrefsUtils getInstance() {
		if (instance == null) {
			instance = new SharedPrefsUtils();
		}
		return instance;
	}

	private SharedPreferences prefs(String file) {
		return BaseAplication.getInstance().getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	//读取
	public String getString(String file, String key, String defValue) {
		return prefs(file).getString(key, defValue);
	}

	//保存
	public void putString(String file, String key, String value) {
		// commit blocks the calling thread until the write is done.
		prefs(file).edit().putString(key, value).commit();
	}

	//删除文件中的一个键
	public void remove(String file, String key) {
		prefs(file).edit().remove(key).commit();
	}

	//清空整个文件
	public void remove(String file) {
		// Removes every key in this one file; other files are untouched.
		prefs(file).edit().clear().commit();
	}

}

/*
 * Picks the next startup step from stored preferences: unless the guidelock value in
 * local_shared_file is exactly "false", the guide lock dialog is shown; otherwise an advert is
 * fetched and shown through AdvertLoader.
 */
package com.cynetia.current.utils;

import android.app.Activity;

public class StartupRouter {
	private Activity activity;
	private String guideLock, guideCurrent;
	private SharedPrefsUtils prefs;
	private int densityDpi;
	private int screenHeight;

	public StartupRouter(Activity activity, int densityDpi, int screenHeight) {
		this.activity = activity;
		this.densityDpi = densityDpi;
		this.screenHeight = screenHeight;
	}

	public void route() {
		// 启动屏状态
		prefs = new SharedPrefsUtils();
		guideLock = prefs.getString("local_shared_file", "guidelock", "");
		guideCurrent = prefs.getString("local_shared_file", "guidecurrent", "");
		// A missing or empty value also shows the dialog, so only an explicit "false" skips it.
		if (!guideLock.equals("false")) {// 如果启动屏是打开的则直接显示
			DialogHelper.showGuideLockDialog(activity, null, densityDpi, screenHeight);
		} else {// 请求广告消息
			AdvertLoader loader = new AdvertLoader(activity);
			loader.loadAdvert();
		}
	}
}

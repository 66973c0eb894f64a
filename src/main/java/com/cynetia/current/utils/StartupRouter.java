package com.cynetia.current.utils;

import android.app.Activity;

public class StartupRouter {
	private Activity activity;
	private String guideLock, guideCurrent;
	private SharedPrefsUtils prefs;
	private int guideIndex;
	private int guideCount;

	public StartupRouter(Activity activity, int guideIndex, int guideCount) {
		this.activity = activity;
		this.guideIndex = guideIndex;
		this.guideCount = guideCount;
	}

	public void route() {
		// 启动屏状态
		prefs = new SharedPrefsUtils();
		guideLock = prefs.getString("local_shared_file", "guidelock", "");
		guideCurrent = prefs.getString("local_shared_file", "guidecurrent", "");
		if (!guideLock.equals("false")) {// 如果启动屏是打开的则直接显示
			DialogHelper.showGuideLockDialog(activity, null, guideIndex, guideCount);
		} else {// 请求广告消息
			AdvertLoader loader = new AdvertLoader(activity);
			loader.loadAdvert();
		}
	}
}

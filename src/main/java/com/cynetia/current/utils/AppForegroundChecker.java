/*
 * Reports whether this app's own process is in the foreground by scanning the processes the
 * ActivityManager returns for one whose name equals the package name and whose importance is
 * IMPORTANCE_FOREGROUND.
 */
package com.cynetia.current.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 检测应用是否在前台
 *
 */

public class AppForegroundChecker {
	// 判断应用进程是否在前台
	public static boolean isAppForeground(Context ctx) {
		ActivityManager am = (ActivityManager) ctx.getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = ctx.getApplicationContext().getPackageName();
		// 获取运行于手机上的所有进程的状态信息
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am
				.getRunningAppProcesses();
		// A null process list counts as not in the foreground.
		if (appProcesses == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			// 拿到应用的 processName
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
}

/*
 * One shared instance installs itself in front of the default uncaught-exception handler that was
 * set before it. On a crash it logs the stack trace with the version name through LogUtil, then
 * passes the exception to that earlier handler.
 */
package com.cynetia.current.utils;

import android.content.Context;
import android.util.Log;

import com.cynetia.current.base.BaseAplication;

/**
 * 应用启动时的初始化：记录未捕获的异常（含版本号），再交给系统原有的处理器结束进程
 */
public class AppInitializer implements Thread.UncaughtExceptionHandler {
	private static AppInitializer instance;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private BaseAplication app;

	public static AppInitializer getInstance() {
		if (instance == null) {
			instance = new AppInitializer();
		}
		return instance;
	}

	//只在进程中第一次调用时挂上处理器
	public void init(Context context, BaseAplication app) {
		// app is assigned before the handler is installed, so uncaughtException can read it.
		this.app = app;
		// Prevents a second install: taking itself as its own earlier handler would make it call
		// itself forever.
		if (defaultHandler == null && Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		LogUtil.print("crash, version " + app.getVersionName() + ": " + Log.getStackTraceString(ex));
		if (defaultHandler != null) {
			// Without an earlier handler, the exception ends here after being logged.
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}

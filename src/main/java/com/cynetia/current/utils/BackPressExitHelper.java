/*
 * Implements double-press-to-exit for the back key. The first press shows a toast and arms a flag,
 * and a second press within 2000 ms calls exitApp on the application. resetTask, posted on a
 * main-looper Handler, disarms the flag and hides the toast when that window lapses.
 */
package com.cynetia.current.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.cynetia.current.R;
import com.cynetia.current.base.BaseAplication;

public class BackPressExitHelper {
	private final Activity activity;
	private Handler handler;
	private Toast toast;
	private boolean backPressed;
	private BaseAplication app;

	/**
	 * Clears the armed state after the window. It is removed on the second press so it cannot fire
	 * once exit has begun.
	 */
	private Runnable resetTask = new Runnable() {
		@Override
		public void run() {
			backPressed = false;
			if (toast != null) {
				toast.cancel();
			}
		}
	};

	public BackPressExitHelper(Activity activity, BaseAplication app) {
		handler = new Handler(Looper.getMainLooper());
		this.activity = activity;
		this.app = app;
	}

	/**
	 * 捕获返回键，双击退出app
	 * 
	 * @return true:已处理 false:未处理
	 */
	public boolean handleBackKey(int keyCode, KeyEvent event) {
		// 捕获返回键  
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Both branches return true, so the caller should not let the activity handle this
			// back press as well; other keys return false.
			if (backPressed) {
				handler.removeCallbacks(resetTask);
				if (toast != null) {
					toast.cancel();
				}
				app.exitApp();
				return true;
			} else {
				backPressed = true;
				// The toast is created once and reused, so arming again does not stack toasts.
				if (toast == null) {
					toast = Toast.makeText(activity, R.string.back_exit_tips,
							Toast.LENGTH_SHORT);
				}
				toast.show();
				handler.postDelayed(resetTask, 2000);
				return true;
			}
		}
		return false;
	}
}

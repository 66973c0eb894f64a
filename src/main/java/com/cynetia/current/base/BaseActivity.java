/*
 * Base activity for the app's screens. On creation it drops saved fragment state, makes the status
 * bar translucent and tinted, and records itself with the application object, which keeps the
 * activity list and the current activity. Resume and pause report to analytics, and resume marks
 * this activity as current. Pause and destroy dismiss the shared progress dialog, and destroy also
 * unregisters the activity and clears Glide's memory cache. Static screen-lock flags are reset
 * when the app leaves the foreground, and resources are always served with a default
 * configuration.
 */
package com.cynetia.current.base;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.bumptech.glide.util.Util;
import com.cynetia.current.R;
import com.cynetia.current.utils.AppForegroundChecker;
import com.cynetia.current.utils.CommonUtils;
import com.cynetia.current.utils.DialogHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * @description 基类
 */
public class BaseActivity extends FragmentActivity {
	/**
	 * Shared by every activity instance, and reset in onStop once the app is no longer in the
	 * foreground.
	 */
	public static boolean isLockScreenShown = false;
	public static boolean isScreenUnlocked = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Removes the support library's saved fragment state, so fragments are not recreated
			// from it when the activity is restored.
			savedInstanceState.putParcelable("android:support:fragments", null);
		}
		super.onCreate(savedInstanceState);
		setStatusBarColor(R.color.transparent);
		BaseAplication.getInstance().registerActivity(this);
		BaseAplication.getInstance().setCurrentActivity(this);
	}

	/**
	 * 实现沉浸式状态栏操作
	 *
	 * @param colorId 状态栏颜色值
	 */
	public void setStatusBarColor(int colorId) {
		// The translucent status flag exists only from KitKat (API 19), which matches the
		// @TargetApi below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager;
		// Tint setup failures are printed and ignored, leaving the status bar untinted.
		try {
			tintManager = new SystemBarTintManager(this);

			// 设置状态栏颜色
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(colorId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		BaseAplication.getInstance().setCurrentActivity(this);
	}

	@Override
	protected void onDestroy() {
		BaseAplication.getInstance().unregisterActivity(this);
		super.onDestroy();
		DialogHelper.dismissProcessDialog();
		// Glide's clearMemory must run on the main thread, so the call is skipped on any other
		// thread.
		if (Util.isOnMainThread()) {
			Glide.get(getApplicationContext()).clearMemory();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		DialogHelper.dismissProcessDialog();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onRestart(){
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (!AppForegroundChecker.isAppForeground(this)) {//app 进入后台

			//全局变量 记录屏幕状态
			isLockScreenShown = false;
			isScreenUnlocked = true;
		}
	}

	/**
	 * 4.4以下系统，如果title栏填充了状态栏，需要设置title高度
	 */
	public void adjustTitleHeight(LinearLayout ll) {
		// Only before KitKat, where the status bar cannot be made translucent, is the title bar
		// given the fixed low title height.
		if (!CommonUtils.isNull(ll)) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				ViewGroup.LayoutParams lp = ll.getLayoutParams();
				lp.height = (int) getResources().getDimension(R.dimen.low_title_height);
				ll.setLayoutParams(lp);
			}
		}
	}

	/**
	 * 禁掉屏幕字体缩放功能
	 *
	 * @return Resources
	 */
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		// setToDefaults resets fontScale to 1, so the user's system font size does not scale the
		// app's text; this runs on every call, including the dimension lookup in
		// adjustTitleHeight.
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}
}

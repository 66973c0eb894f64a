/*
 * Variant of the base activity whose status bar is tinted black. Its onCreate first runs the
 * parent's, which tints the bar transparent and registers the activity, then tints the bar again
 * with the black colour and records itself as current. The remaining overrides mirror the parent's
 * bodies and call the parent's version first.
 */
package com.cynetia.current.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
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

public class BaseActivity1 extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after the parent's transparent tint, so the black colour is the one that
		// stays.
		setStatusBarColor(R.color.black_b);
		BaseAplication.getInstance().registerActivity(this);
		BaseAplication.getInstance().setCurrentActivity(this);
	}
	/**
	 * 实现沉浸式状态栏操作
	 *
	 * @param colorId 状态栏颜色值
	 */
	@Override
	public void setStatusBarColor(int colorId) {
		// The tint view only shows behind a translucent status bar, and the translucent flag
		// exists only from KitKat on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager;
		try {
			tintManager = new SystemBarTintManager(this);

			// 设置状态栏颜色
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(colorId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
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

		// The shared screen-lock flags are reset only when AppForegroundChecker reports that the
		// app is in the background.
		if (!AppForegroundChecker.isAppForeground(this)) {//app 进入后台

			//全局变量 记录屏幕状态
			isLockScreenShown = false;
			isScreenUnlocked = true;
		}
	}

	/**
	 * 4.4以下系统，如果title栏填充了状态栏，需要设置title高度
	 */
	@Override
	public void adjustTitleHeight(LinearLayout ll) {
		if (!CommonUtils.isNull(ll)) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				ViewGroup.LayoutParams lp = ll.getLayoutParams();
				// This goes through the inherited getResources, so the dimension is read with the
				// default configuration.
				lp.height = (int) getResources().getDimension(R.dimen.low_title_height);
				ll.setLayoutParams(lp);
			}
		}
	}
}

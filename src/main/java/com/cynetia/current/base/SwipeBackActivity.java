/*
 * Base activity that lets the user close a screen by swiping, on top of the base activity's setup.
 * A swipe-back helper is created in onCreate and completed in onPostCreate. View lookups, the
 * swipe layout and the gesture switch all go through this helper. Its pause and destroy overrides
 * call the parent's versions and then dismiss the progress dialog, report to analytics, unregister
 * the activity and clear Glide's memory.
 */
package com.cynetia.current.base;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.cynetia.current.utils.DialogHelper;
import com.umeng.analytics.MobclickAgent;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

public class SwipeBackActivity extends BaseActivity implements SwipeBackActivityBase {
	private SwipeBackActivityHelper swipeBackHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		swipeBackHelper = new SwipeBackActivityHelper(this);
		// The helper must exist before onPostCreate and getSwipeBackLayout, which use it without a
		// null check.
		swipeBackHelper.onActivityCreate();
	}
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		swipeBackHelper.onPostCreate();
	}

	@Override
	public View findViewById(int id){
		// Views not found in the content fall back to the helper's layout; the null check covers
		// lookups made during super.onCreate, before the helper exists.
		View v = super.findViewById(id);
		if (v == null && swipeBackHelper!=null)
			return swipeBackHelper.findViewById(id);
		return v;
	}

	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		return swipeBackHelper.getSwipeBackLayout();
	}

	@Override
	public void setSwipeBackEnable(boolean enable) {
		getSwipeBackLayout().setEnableGesture(enable);
	}

	@Override
	public void scrollToFinishActivity() {
		// The window is made translucent first, so the activity below shows while this layout
		// scrolls away.
		Utils.convertActivityToTranslucent(this);
		getSwipeBackLayout().scrollToFinishActivity();
	}

	@Override
	protected void onPause() {
		super.onPause();
		DialogHelper.dismissProcessDialog();
		MobclickAgent.onPause(this);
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
}

/*
 * Keeps inputs visible above the soft keyboard by resizing the activity's content view itself.
 * attach builds an instance whose global layout listener compares the visible window frame with
 * the root view height on every layout pass. When the keyboard seems open, the listener sets the
 * content height to the visible part. The listener holds the instance, so the caller need not keep
 * a reference.
 */
package com.cynetia.current.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 解决安卓键盘遮挡输入框问题
 */
public class SoftKeyboardResizer {
	private View contentView;
	private int lastVisibleHeight;
	private FrameLayout.LayoutParams contentParams;

	/**
	 * Attach keyboard resize to the given activity
	 */
	public static void attach(Activity activity) {
		new SoftKeyboardResizer(activity);
	}

	private SoftKeyboardResizer(Activity activity) {
		FrameLayout layout = (FrameLayout) activity
				.findViewById(android.R.id.content);
		contentView = layout.getChildAt(0);
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						resizeContent();
					}
				});
		contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
		layout.setBackgroundResource(android.R.color.white);
	}

	private void resizeContent() {
		// only height shrank can be considered that soft keyboard pops up
		int visibleHeight = getVisibleHeight();
		// Acting only when the visible height changes keeps unchanged layout passes from
		// requesting another layout.
		if (visibleHeight != lastVisibleHeight) {
			int contentViewHeight = contentView.getRootView().getHeight();
			int delta = contentViewHeight - visibleHeight;
			// A gap over a quarter of the root height is taken as the keyboard. For example, root
			// 1920 and visible 1000 give delta 920 > 480, so the content shrinks to 1000, while a
			// 75 px status bar gap restores the full height.
			if (delta > (contentViewHeight / 4)) {
				contentParams.height = contentViewHeight - delta;
			} else {
				//soft keyboard closed
				contentParams.height = contentViewHeight;
			}
			contentView.requestLayout();
			lastVisibleHeight = visibleHeight;
		}
	}

	private int getVisibleHeight() {
		Rect r = new Rect();
		contentView.getWindowVisibleDisplayFrame(r);
		return r.bottom - r.top;
	}
}

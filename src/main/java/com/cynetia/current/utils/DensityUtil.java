/*
 * Converts between dp and px using the display density, which is read once from the first Context
 * and cached statically. Both directions add 0.5 before truncating, to round to the nearest value.
 */
package com.cynetia.current.utils;

import android.content.Context;

public class DensityUtil {
	private static float mDensity;

	/**
	 * dp转px
	 */
	public static int dpToPx(Context context, float valueDp) {
		if (mDensity == 0.0f) {
			mDensity = context.getResources().getDisplayMetrics().density;
		}
		// At density 2.0, 10.3 dp gives 2.0 × 10.3 + 0.5 = 21.1, truncated to 21 px.
		return (int) (mDensity * valueDp + 0.5f);
	}

	/**
	 * px转dp
	 */
	public static int pxToDp(Context context, float valuePx) {
		if (mDensity == 0.0f) {
			mDensity = context.getResources().getDisplayMetrics().density;
		}
		return (int) (valuePx / mDensity + 0.5f);
	}
}

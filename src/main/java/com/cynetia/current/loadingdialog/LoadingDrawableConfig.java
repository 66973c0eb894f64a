/*
 * Defaults are a 2.5dp stroke, a 30dp size and one turn per second; LoadingDrawable copies colour,
 * stroke and duration at construction, so set them before building it.
 */
package com.cynetia.current.loadingdialog;

import android.content.Context;
import android.graphics.Color;

import com.cynetia.current.utils.DensityUtil;

/**
 * Look of a LoadingDrawable: arc colour, stroke width, size and the time of one turn.
 */
public class LoadingDrawableConfig {
	public int color = Color.parseColor("#4fc9fc");
	public int strokeWidth;
	public int size;
	public long duration = 1000;

	public LoadingDrawableConfig(Context context) {
		strokeWidth = DensityUtil.dpToPx(context, 2.5f);
		size = DensityUtil.dpToPx(context, 30);
	}
}

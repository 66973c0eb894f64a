/*
 * Builds the keyboard entirely in code: a 36dp clickable strip holding a grey down-chevron, then a
 * three-column GridView. The view sets no listener or adapter itself; the owner reaches both
 * children through the getters and attaches its key adapter and the hide action there.
 */
package com.cynetia.current.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cynetia.current.utils.DensityUtil;

/**
 * The number pad under the pay password slots: a strip with a down arrow that hides the pad
 * (getLayoutBack) above a three-column grid whose keys the owner fills with KeyboardAdapter.
 */
public class VirtualKeyboardView extends LinearLayout {

	private final GridView gridView;
	private final RelativeLayout layoutBack;

	public VirtualKeyboardView(Context context) {
		this(context, null);
	}

	public VirtualKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);

		layoutBack = new RelativeLayout(context);
		// The chevron runs from (2,2) down to (12,10) and back up to (22,2) in a 24 by 12 box;
		// PathShape scales that box to the drawable's 24dp by 12dp bounds, so one unit is one dp
		// and the 2-unit stroke is about 2dp wide.
		Path path = new Path();
		path.moveTo(2, 2);
		path.lineTo(12, 10);
		path.lineTo(22, 2);
		ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, 24, 12));
		arrow.getPaint().setStyle(Paint.Style.STROKE);
		arrow.getPaint().setStrokeWidth(2);
		arrow.getPaint().setColor(Color.GRAY);
		arrow.setIntrinsicWidth(DensityUtil.dpToPx(context, 24));
		arrow.setIntrinsicHeight(DensityUtil.dpToPx(context, 12));
		ImageView arrowView = new ImageView(context);
		arrowView.setImageDrawable(arrow);
		RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		arrowParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutBack.addView(arrowView, arrowParams);
		// Clickable so taps on the strip are consumed here and do not fall through to views behind
		// the keyboard.
		layoutBack.setClickable(true);
		addView(layoutBack, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 36)));

		gridView = new GridView(context);
		gridView.setNumColumns(3);
		// The 1px gaps and the 1px top padding let the grey grid background show between cells and
		// above the first row.
		gridView.setHorizontalSpacing(1);
		gridView.setVerticalSpacing(1);
		gridView.setBackgroundColor(Color.parseColor("#d5d5d5"));
		gridView.setPadding(0, 1, 0, 0);
		gridView.setVerticalScrollBarEnabled(false);
		addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public GridView getGridView() {
		return gridView;
	}

	public RelativeLayout getLayoutBack() {
		return layoutBack;
	}
}

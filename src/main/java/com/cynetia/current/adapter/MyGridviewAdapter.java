/*
 * Supplies four fixed labels to a GridView as centred text cells with a thin grey rounded border,
 * one per position; getView styles a cell only when it creates one and sets the label on every
 * call.
 */
package com.cynetia.current.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynetia.current.utils.DensityUtil;

/**
 * The bill filter choices of UserBiledetailsChooseActivity, in the order of its poType mapping
 * (positions 0-3 are poType 1, 2, 3 and -1).
 */
public class MyGridviewAdapter extends BaseAdapter {
	/**
	 * Array order is the position contract: a caller that maps position to a filter value depends
	 * on it, so reordering or inserting a label shifts every mapping.
	 */
	private static final String[] NAMES = {"存入", "提现", "收益", "全部"};
	private Context context;

	public MyGridviewAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return NAMES.length;
	}

	@Override
	public Object getItem(int position) {
		return NAMES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView already carries its style, so only its text is reset; the cast
		// holds because this adapter only ever creates TextViews.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(14);
			textView.setTextColor(Color.parseColor("#333333"));
			// A GridView child needs AbsListView.LayoutParams; 36dp is 72px at density 2.
			textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					DensityUtil.dpToPx(context, 36)));
			GradientDrawable border = new GradientDrawable();
			border.setColor(Color.WHITE);
			border.setStroke(1, Color.parseColor("#dddddd"));
			border.setCornerRadius(DensityUtil.dpToPx(context, 4));
			textView.setBackgroundDrawable(border);
		}
		textView.setText(NAMES[position]);
		return textView;
	}
}

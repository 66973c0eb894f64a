/*
 * Drives both gestures from onTouchEvent: moves at the top of the list resize the header row, and
 * on release a header taller than triggerHeight starts a refresh, while a long upward drag with
 * the footer in view starts a load. refreshing and loading block repeat callbacks until
 * stopRefresh or stopLoadMore clears them, and both hint texts are rewritten from those flags.
 */
package com.cynetia.current.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cynetia.current.utils.DensityUtil;

/**
 * A ListView with pull-down refresh (a header that grows as it is pulled) and load-more (pull up
 * past the footer at the end of the list, or tap it). The IXListViewListener hears both; the
 * caller ends them with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Finger travel is divided by this before use: a 108px drag moves the header 60px.
	 */
	private static final float PULL_RATIO = 1.8f;

	private IXListViewListener listener;
	private final TextView headerText, footerText;
	/**
	 * 60dp, the pull distance past which a release triggers refresh or load-more.
	 */
	private final int triggerHeight;
	private boolean pullRefreshEnable = true, pullLoadEnable, refreshing, loading;
	/**
	 * lastY is -1 between gestures; downY is where the current gesture started.
	 */
	private float lastY = -1, downY;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		triggerHeight = DensityUtil.dpToPx(context, 60);
		headerText = newStateText(context, 0);
		footerText = newStateText(context, DensityUtil.dpToPx(context, 50));
		footerText.setText("查看更多");
		footerText.setVisibility(GONE);
		footerText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addHeaderView(wrap(headerText), null, false);
		addFooterView(wrap(footerText), null, false);
	}

	private TextView newStateText(Context context, int height) {
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.GRAY);
		text.setTextSize(14);
		text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
		return text;
	}

	// A wrapper whose child can go GONE, so the list row shrinks to nothing.
	private View wrap(TextView text) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.addView(text);
		return layout;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerText.setVisibility(enable ? VISIBLE : GONE);
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footerText.setText("查看更多");
	}

	private void startLoadMore() {
		// A request while one is running, or with load-more off, is ignored, so onLoadMore fires
		// once per stopLoadMore.
		if (!pullLoadEnable || loading) {
			return;
		}
		loading = true;
		footerText.setText("正在加载...");
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private int headerHeight() {
		return headerText.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		// Negative heights from upward drags clamp to 0; the hint text is left alone while
		// refreshing so the loading text stays.
		headerText.getLayoutParams().height = Math.max(0, height);
		headerText.requestLayout();
		if (!refreshing) {
			headerText.setText(height > triggerHeight ? "松开刷新数据" : "下拉刷新");
		}
	}

	private boolean footerShown() {
		// Header and footer count as rows here, so this is true when the footer row itself is the
		// last one visible.
		return getLastVisiblePosition() == getCount() - 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A move with no recorded down starts the gesture at this point.
			if (lastY == -1) {
				lastY = downY = ev.getRawY();
			}
			float dy = (ev.getRawY() - lastY) / PULL_RATIO;
			lastY = ev.getRawY();
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (headerHeight() > 0 || dy > 0)) {
				setHeaderHeight(headerHeight() + (int) dy);
				setSelection(0);
				return true;
			}
			if (pullLoadEnable && !loading && footerShown()) {
				footerText.setText((downY - lastY) / PULL_RATIO > triggerHeight ? "松开载入更多" : "查看更多");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The loading text is set before setHeaderHeight, which skips its hint now that
			// refreshing is true, so that text survives.
			if (pullRefreshEnable && !refreshing && headerHeight() > triggerHeight) {
				refreshing = true;
				headerText.setText("正在加载...");
				setHeaderHeight(triggerHeight);
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			if (pullLoadEnable && !loading && footerShown() && lastY != -1
					&& (downY - lastY) / PULL_RATIO > triggerHeight) {
				startLoadMore();
			} else if (!loading) {
				footerText.setText("查看更多");
			}
			lastY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}
}

/*
 * Shows a three-page swipeable introduction with one grey dot per page and a red dot that slides
 * across the dots as pages scroll; the start button appears only on the last page. onCreate calls
 * initViews, which builds the pages and dots before it attaches the adapter and the page listener.
 * Tapping start opens MainActivity, stores false under WelcomActivity.FIRST_OPEN_KEY and closes
 * this screen.
 */
package com.cynetia.current.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cynetia.current.MainActivity;
import com.cynetia.current.R;
import com.cynetia.current.base.BaseActivity;
import com.cynetia.current.utils.BooleanPrefs;
import com.cynetia.current.utils.DensityUtil;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager viewPager;
	private LinearLayout pointsLayout;
	// 引导页图片
	private ArrayList<ImageView> guideImages;
	/**
	 * Overlay dot moved by its left margin in onPageScrolled; its layout params must be
	 * RelativeLayout params for the cast there to work.
	 */
	private ImageView redPoint;
	// 圆点大小，也用作两点之间的间距
	private int dotSize;
	// 开始按钮
	private ImageView startButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initViews();

	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.vp_guide_bg);
		pointsLayout = (LinearLayout) findViewById(R.id.ll_guide_points);
		redPoint = (ImageView) findViewById(R.id.iv_guide_redPoint);
		startButton = (ImageView) findViewById(R.id.bt_guide_start);
		startButton.setOnClickListener(this);
		// initPoints must run before setAdapter, because the adapter reads guideImages, which
		// stays null until initPoints fills it.
		initPoints();
		viewPager.setAdapter(new GuidePagerAdapter());
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	/**
	 * 初始化圆点
	 */
	private void initPoints() {
		// 圆点大小
		dotSize = DensityUtil.dpToPx(GuideActivity.this, 10.0F);
		guideImages = new ArrayList<ImageView>();
		int[] ids = new int[] { R.drawable.guide_1, R.drawable.guide_2,
				R.drawable.guide_3 };
		for (int i = 0; i < ids.length; i++) {
			ImageView image = new ImageView(this);
			image.setBackgroundResource(ids[i]);
			guideImages.add(image);

			// 每页一个灰色圆点，除第一个外都留出左边距
			ImageView point = new ImageView(getApplicationContext());
			point.setBackgroundResource(R.drawable.guide_point_normal);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
			// Each dot is dotSize wide, and every dot after the first has a left margin of
			// dotSize, so dot i starts at 2 * i * dotSize from the row's left edge; onPageScrolled
			// relies on that spacing.
			if (i != 0) {
				params.leftMargin = dotSize;
			}
			point.setLayoutParams(params);
			pointsLayout.addView(point);
		}

	}

	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageSelected(int position) {
			// Only index guideImages.size() - 1, which is 2 here, shows the button; scrolling back
			// to an earlier page hides it again.
			if (position == guideImages.size() - 1) {
				startButton.setVisibility(View.VISIBLE);
			} else {
				startButton.setVisibility(View.INVISIBLE);
			}
		}

		/**
		 * Recomputes the red dot's left margin on every scroll step. Example: on page 1 scrolled
		 * halfway, (1 + 0.5) * dotSize * 2 = 3 * dotSize, which lies midway between the starts of
		 * dots 1 and 2 (2 and 4 times dotSize).
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset,
								   int positionOffsetPixels) {
			// position:表示当前被选中的页面
			// float positionOffset:表示红点移动的百分比
			// positionOffsetPixels:表示页面移动的像素
			float marginLeft = (position + positionOffset) * dotSize * 2;
			// 从红点的布局参数是RelativeLayout的LayoutParams布局参数
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) redPoint
					.getLayoutParams();
			// 设置红点的左外边距
			params.leftMargin = (int) marginLeft;
			// 重新设置红点的布局参数
			redPoint.setLayoutParams(params);

		}
	}

	/**
	 * 获得页面个数，添加滑动页面
	 *
	 */
	class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return guideImages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same three ImageView objects are reused. destroyItem removes each one from the
			// pager so it has no parent when it is added again, because Android rejects adding a
			// view that already has a parent.
			ImageView image = guideImages.get(position);
			container.addView(image);
			return image;
		}
	}

	/**
	 * Only the start button is registered with this listener, so every click here means the user
	 * has finished the guide.
	 */
	@Override
	public void onClick(View v) {
		// 开始按钮点击事件
		// 1.设置成以前启动过
		// 2.打开主页面
		// 3.关闭引导页
		startActivity(new Intent(GuideActivity.this, MainActivity.class));
		BooleanPrefs.putBoolean(GuideActivity.this,
				WelcomActivity.FIRST_OPEN_KEY, false);
		finish();

	}

}

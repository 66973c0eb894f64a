/*
 * Draws a 270-degree arc whose start angle follows a ValueAnimator running 0 to 360 forever; each
 * update stores the angle and invalidates the drawable so draw runs again. Paint and timing come
 * from the config once, at construction.
 */
package com.cynetia.current.loadingdialog;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * A spinning arc, turning from start() until stop().
 */
public class LoadingDrawable extends Drawable implements Animatable {

	private final LoadingDrawableConfig config;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final ValueAnimator animator = ValueAnimator.ofFloat(0, 360);
	private float angle;

	public LoadingDrawable(LoadingDrawableConfig config) {
		this.config = config;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(config.strokeWidth);
		paint.setColor(config.color);
		animator.setDuration(config.duration);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				angle = (Float) animation.getAnimatedValue();
				invalidateSelf();
			}
		});
	}

	@Override
	public void draw(Canvas canvas) {
		// Fits the arc in the largest centred square and insets it by half the stroke so the
		// stroke stays inside the bounds; with 100x60 bounds and a 6px stroke the oval runs from
		// (23,3) to (77,57).
		float side = Math.min(getBounds().width(), getBounds().height());
		float inset = config.strokeWidth / 2f;
		oval.set(getBounds().centerX() - side / 2 + inset, getBounds().centerY() - side / 2 + inset,
				getBounds().centerX() + side / 2 - inset, getBounds().centerY() + side / 2 - inset);
		// Subtracting 90 starts the arc at 12 o'clock when angle is 0; the missing quarter is the
		// gap that appears to spin.
		canvas.drawArc(oval, angle - 90, 270, false, paint);
	}

	@Override
	public void start() {
		// Calling start again while spinning does not restart the turn from 0.
		if (!animator.isStarted()) {
			animator.start();
		}
	}

	@Override
	public void stop() {
		animator.cancel();
	}

	@Override
	public boolean isRunning() {
		return animator.isRunning();
	}

	@Override
	public int getIntrinsicWidth() {
		return config.size;
	}

	@Override
	public int getIntrinsicHeight() {
		return config.size;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}

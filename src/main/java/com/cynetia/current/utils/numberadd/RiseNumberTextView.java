/*
 * withNumber and setDuration only store values and return this, for calls such as
 * withNumber(12.5f).setDuration(800).start(). Each start builds a fresh ValueAnimator from 0 to
 * the stored number and writes every animated value into the text. The end listener is read when
 * the animation ends, so it can be set after start.
 */
package com.cynetia.current.utils.numberadd;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * A TextView that counts up from 0 to the number given to withNumber, with two decimals, once
 * start() is called. The EndListener hears when the count has arrived.
 */
public class RiseNumberTextView extends TextView {

	public interface EndListener {
		void onEndFinish();
	}

	/**
	 * The target value; 0 by default, so start() without withNumber just shows 0.00.
	 */
	private float number;
	private long duration = 1000;
	private EndListener endListener;

	public RiseNumberTextView(Context context) {
		super(context);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RiseNumberTextView withNumber(float number) {
		this.number = number;
		return this;
	}

	public RiseNumberTextView setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	public void setOnEndListener(EndListener endListener) {
		this.endListener = endListener;
	}

	public void start() {
		ValueAnimator animator = ValueAnimator.ofFloat(0, number);
		// 1000 ms unless setDuration came first.
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Locale.US keeps a dot as the decimal separator on every device; a target of 12.5
				// ends as "12.50".
				setText(String.format(Locale.US, "%.2f", (Float) animation.getAnimatedValue()));
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (endListener != null) {
					endListener.onEndFinish();
				}
			}
		});
		animator.start();
	}
}

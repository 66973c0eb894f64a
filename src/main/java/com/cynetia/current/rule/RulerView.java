/*
 * Everything follows from one float, offset, which is the pixel distance from the min mark to the
 * centre of the view. setOffset clamps it to [0, maxOffset], redraws, and rounds it to the nearest
 * number, and onDraw places every mark from it. Touch and animation change the ruler only by
 * moving offset. A drag moves offset directly; on release a Scroller works out where a fling would
 * stop, and animateTo eases there after snapping the target to a whole mark. At most one
 * ValueAnimator runs at a time, because every new movement cancels the one before it.
 */
package com.cynetia.current.rule;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.cynetia.current.utils.DensityUtil;

/**
 * A horizontal ruler of whole numbers from min to max; the number under the view's centre is the
 * chosen one. It is dragged and flung by touch (only while focusable in touch mode) and always
 * comes to rest on a mark. NumberListener hears each new number, ScrollListener the start and end
 * of every movement.
 */
public class RulerView extends View {

	public interface NumberListener {
		void onNumberChanged(int number);
	}

	public interface ScrollListener {
		void onScrollStateChanged(boolean isScrollEnd);
	}

	/**
	 * Protected so ScaleView can read them. Change them only through setRange, which keeps max >=
	 * min and step >= 1 and then moves the ruler into the new range.
	 */
	protected int min = 0, max = 100, step = 1;
	/**
	 * 0 means no centre line is drawn; ScaleView sets it.
	 */
	protected int centerColor;
	protected final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Pixels between neighbouring marks (8dp); one mark is one step.
	 */
	private final int gap;
	/**
	 * The last number reported. setOffset compares against it so the listener hears only changes;
	 * it starts at 0 with no callback.
	 */
	private int number;
	/**
	 * offset is in pixels from the min mark; lastX is the finger's previous x during a drag.
	 */
	private float offset, lastX;
	private boolean touching;
	private NumberListener numberListener;
	private ScrollListener scrollListener;
	private ValueAnimator animator;
	private VelocityTracker velocityTracker;
	private final Scroller scroller;

	public RulerView(Context context) {
		this(context, null);
	}

	public RulerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gap = DensityUtil.dpToPx(context, 8);
		scroller = new Scroller(context);
		linePaint.setStrokeWidth(DensityUtil.dpToPx(context, 1));
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(DensityUtil.dpToPx(context, 12));
		setColor(Color.LTGRAY, Color.DKGRAY);
	}

	public void setNumberListener(NumberListener numberListener) {
		this.numberListener = numberListener;
	}

	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public void setNumber(int min, int max) {
		setRange(min, max, step);
	}

	protected void setRange(int min, int max, int step) {
		this.min = min;
		this.max = Math.max(min, max);
		this.step = Math.max(1, step);
		// Re-centres the current number, clamped into the new range. Example: number 150 with a
		// new max of 100 moves to the 100 mark, and the listener hears 100.
		setCenter(number);
	}

	/** Puts the number at the centre at once. */
	public void setCenter(int number) {
		// cancel() also delivers the old animation's onAnimationEnd, so ScrollListener hears true
		// before the jump.
		if (animator != null) {
			animator.cancel();
		}
		setOffset(offsetOf(number));
	}

	/** Slides the ruler until the number is at the centre. */
	public void scrollToNumber(int number) {
		animateTo(offsetOf(number), 300);
	}

	public void setColor(int lineColor, int textColor) {
		linePaint.setColor(lineColor);
		textPaint.setColor(textColor);
		invalidate();
	}

	/** True while a finger is on the ruler. */
	public boolean getTouchState() {
		return touching;
	}

	private float maxOffset() {
		// Example: min 0, max 100, step 1 and an 8 px gap give 800 px. The float division keeps a
		// range that isn't a multiple of step: 0 to 105 by 10 gives 84 px.
		return (float) (max - min) / step * gap;
	}

	private float offsetOf(int number) {
		return (float) (number - min) / step * gap;
	}

	private void setOffset(float value) {
		// Clamping here bounds drags as well as animations at both ends.
		offset = Math.max(0, Math.min(maxOffset(), value));
		invalidate();
		// Math.round rounds halves up: offset 20 with an 8 px gap is 2.5 marks and gives min + 3 *
		// step.
		int current = min + Math.round(offset / gap) * step;
		if (current != number) {
			number = current;
			if (numberListener != null) {
				numberListener.onNumberChanged(number);
			}
		}
	}

	private void animateTo(float target, long duration) {
		// The cancelled animator still fires its end listener, so ScrollListener hears true from
		// the old movement before false for this one.
		if (animator != null) {
			animator.cancel();
		}
		// Clamps the target and then snaps it to a whole mark. 21 px with an 8 px gap is 2.625
		// marks and becomes 24 px; 812 px with an 800 px maximum becomes 800.
		target = Math.round(Math.max(0, Math.min(maxOffset(), target)) / gap) * gap;
		animator = ValueAnimator.ofFloat(offset, target);
		animator.setDuration(duration);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Float) animation.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				notifyScroll(true);
			}
		});
		// Reported before start, so even a zero-distance animation gives a false followed by its
		// true.
		notifyScroll(false);
		animator.start();
	}

	private void notifyScroll(boolean isScrollEnd) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(isScrollEnd);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the whole gesture to other views, and the ruler does not move.
		if (!isFocusableInTouchMode() || !isEnabled()) {
			return false;
		}
		// Obtained at the first event of a gesture and recycled at its up or cancel.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (animator != null) {
				animator.cancel();
			}
			touching = true;
			lastX = event.getX();
			// Keeps a scrolling parent from taking over the horizontal drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			notifyScroll(false);
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger right by dx brings lower numbers to the centre, so offset
			// decreases by dx.
			setOffset(offset - (event.getX() - lastX));
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			// A unit of 1000 gives pixels per second.
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getXVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			// The Scroller only works out where a fling of this speed stops and how long it takes.
			scroller.fling((int) offset, 0, -velocity, 0, 0, (int) maxOffset(), 0, 0);
			// Velocity is negated because offset moves against the finger. The 150 ms floor still
			// animates the snap when the finger lifts without speed.
			animateTo(scroller.getFinalX(), Math.max(150, scroller.getDuration()));
			// The Scroller's own motion is never read, so it is stopped at once.
			scroller.forceFinished(true);
			break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width follows the parent's spec; height is 60dp unless the parent forces or caps it.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(DensityUtil.dpToPx(getContext(), 60), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerX = getWidth() / 2f;
		int height = getHeight();
		// Only visible marks are drawn, plus one on each side for marks cut by the edges. Example:
		// offset 400, centreX 180 and gap 8 give marks 26 to 73.
		int first = (int) Math.max(0, (offset - centerX) / gap - 1);
		int last = (int) Math.min((max - min) / step, (offset + centerX) / gap + 1);
		// Marks hang from the top: long with a label every ten steps, middle every five.
		for (int i = first; i <= last; i++) {
			// Mark i sits i gaps right of the min mark, shifted left by offset; with offset 80 and
			// an 8 px gap, mark 10 lands on the centre.
			float x = centerX + i * gap - offset;
			// Long and labelled marks go by index from min, not by value, so with min 5 and step 1
			// the labels read 5, 15, 25.
			float length = i % 10 == 0 ? height * 0.4f : i % 5 == 0 ? height * 0.28f : height * 0.18f;
			canvas.drawLine(x, 0, x, length, linePaint);
			if (i % 10 == 0) {
				canvas.drawText(String.valueOf(min + i * step), x, length + textPaint.getTextSize() * 1.3f, textPaint);
			}
		}
		if (centerColor != 0) {
			// The paint is shared with the marks, so its colour is put back for the next frame.
			int color = linePaint.getColor();
			linePaint.setColor(centerColor);
			canvas.drawLine(centerX, 0, centerX, height * 0.5f, linePaint);
			linePaint.setColor(color);
		}
	}
}
